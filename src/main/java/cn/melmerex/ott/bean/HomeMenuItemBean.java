/*
 * Empty class with no fields or methods; it only provides a type.
 */
package cn.melmerex.ott.bean;

public class HomeMenuItemBean {

}

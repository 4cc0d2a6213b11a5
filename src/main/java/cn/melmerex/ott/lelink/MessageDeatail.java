/*
 * Carries a status message's text and an optional payload to onUpdate.
 */
package cn.melmerex.ott.lelink;

public class MessageDeatail {
    public String text;// 描述
    public Object obj;// 对象
}

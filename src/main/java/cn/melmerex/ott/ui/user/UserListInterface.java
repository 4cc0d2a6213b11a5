/*
 * Declares two boolean-returning methods for implementers; it defines no behavior.
 */
package cn.melmerex.ott.ui.user;

public interface UserListInterface {
    boolean getEdit();

    boolean notifyData();
}

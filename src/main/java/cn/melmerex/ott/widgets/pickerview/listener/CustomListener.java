/*
 * Called once, from the picker's constructor, with the inflated root before any dialog is made.
 */
package cn.melmerex.ott.widgets.pickerview.listener;

import android.view.View;

/** Lets the caller wire its own picker layout (its buttons) once the picker has inflated it. */
public interface CustomListener {
    void customLayout(View v);
}

/*
 * Subclasses the library's MeizuPushReceiver without adding or overriding anything.
 */
package cn.melmerex.ott.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MyMeizuPushReceiver extends MeizuPushReceiver {
}

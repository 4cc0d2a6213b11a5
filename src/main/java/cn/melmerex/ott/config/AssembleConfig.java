/*
 * Global mutable debug switch; it is false by default, and any code can reassign it.
 */
package cn.melmerex.ott.config;

public class AssembleConfig {
    //   默认关闭 true为打开
   public static boolean debug=false;
}

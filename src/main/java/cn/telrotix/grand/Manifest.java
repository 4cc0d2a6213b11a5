/*
 * Permission name constants: the nested permission class holds three custom permission strings,
 * each prefixed with the application package name.
 */
package cn.telrotix.grand;

public final class Manifest {
  public static final class permission {
    /**
     * for push service
     */
    public static final String C2D_MESSAGE = "cn.telrotix.grand.permission.C2D_MESSAGE";
    public static final String MESSAGE = "cn.telrotix.grand.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "cn.telrotix.grand.permission.MIPUSH_RECEIVE";
  }
}

package cn.telrotix.grand;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.telrotix.grand";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "20183";
    public static final int VERSION_CODE = 10700;
    public static final String VERSION_NAME = "1.0.7.0";
    public static final String appId = "1021";
    public static final String projId = "105";
}

package com.dalveren.sz.livelogreport;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.sz.livelogreport";
    public static final String BUILD_TYPE = "release";
    public static final String POD_ARTIFACT_ID = "mmclivelog";
    public static final String POD_BRANCH = "v3.01/test_app_3.01";
    public static final String POD_COMMIT_ID = "4bafcdd6efbe5e3b57565d213949344fb089c9a1";
    public static final String POD_EXTRA_INFO = "v3.01/test_app_3.01";
    public static final String POD_GROUP_ID = "com.dalveren.sz";
    public static final String POD_MODE = "patch";
    public static final String POD_MODE_DEV = "dev";
    public static final String POD_MODE_PATCH = "patch";
    public static final String POD_MODE_RELEASE = "release";
    public static final String POD_MODE_RL = "rl";
    public static final String POD_MODE_TEST = "test";
    public static final String POD_MODE_UAT = "uat";
    public static final String POD_TIME = "2023-04-12 16:45:58.897";
    public static final String POD_VERSION = "0.84.1";
}

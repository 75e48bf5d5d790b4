package com.dalveren.apm.base.utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String POD_GROUP_ID = "com.dalveren.apm";

  public static final String POD_MODE = "beta";

  public static final String POD_TIME = "2022-12-14 17:10:29.397";

  public static final String POD_ARTIFACT_ID = "apm-utils";

  public static final String POD_BRANCH = "release-2.3";

  public static final String POD_MODE_ALPHA = "alpha";

  public static final String POD_COMMIT_ID = "2d0be507a1b2e267dc3f1034a248b2ef49b01ecc";

  public static final String POD_VERSION = "0.0.30-2d0be50-beta";

  public static final String POD_EXTRA_INFO = "pods";

  public static final String POD_MODE_RELEASE = "release";

  public static final String POD_MODE_DEV = "dev";

  public static final String POD_MODE_BETA = "beta";

  public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.apm.base.utils";
}

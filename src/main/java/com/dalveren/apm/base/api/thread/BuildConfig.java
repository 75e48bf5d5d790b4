package com.dalveren.apm.base.api.thread;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.apm.base.api.thread";
  public static final String BUILD_TYPE = "release";
  public static final String POD_GROUP_ID = "com.dalveren.apm";
  public static final String POD_ARTIFACT_ID = "apm-thread-api";
  public static final String POD_VERSION = "2.3.6";
  public static final String POD_MODE_DEV = "dev";
  public static final String POD_MODE_ALPHA = "alpha";
  public static final String POD_MODE_BETA = "beta";
  public static final String POD_MODE_RELEASE = "release";
  public static final String POD_MODE = "release";
  public static final String POD_COMMIT_ID = "d061b9852f62db7f8a377d7fa0ad6cb84c7f4690";
  public static final String POD_BRANCH = "release-2.3";
  public static final String POD_TIME = "2023-01-06 10:14:50.502";
  public static final String POD_EXTRA_INFO = "pods";
}

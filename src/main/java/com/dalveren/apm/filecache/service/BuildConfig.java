package com.dalveren.apm.filecache.service;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String POD_BRANCH = "release-2.3";
  public static final String POD_COMMIT_ID = "352905737a2137f0d978769067fe2c76a8868046";
  public static final String POD_ARTIFACT_ID = "apm-filecache-service";
  public static final String POD_GROUP_ID = "com.dalveren.apm";
  public static final String POD_VERSION = "0.0.20";
  public static final String POD_MODE = "release";
  public static final String POD_MODE_DEV = "dev";
  public static final String POD_MODE_ALPHA = "alpha";
  public static final String POD_MODE_BETA = "beta";
  public static final String POD_MODE_RELEASE = "release";
  public static final String POD_TIME = "2022-06-06 16:12:38.335";
  public static final String POD_EXTRA_INFO = "pods";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.apm.filecache.service";
}

package com.dalveren.foody.driver;

/**
 * Build constants of the app (an Android build generates this class). VERSION_CODE is the build
 * number the app reports elsewhere (the crash reporter's "build_no" key).
 */
public final class BuildConfig {
  public static final int VERSION_CODE = 963;
}

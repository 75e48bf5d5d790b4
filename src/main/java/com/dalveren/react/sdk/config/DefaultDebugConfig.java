/*
 * No-op debug configuration: dev mode and debug bundles both report false, and debug navigation
 * requests are ignored.
 */
package com.dalveren.react.sdk.config;

import android.app.Activity;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

public class DefaultDebugConfig implements IDebugConfig {
  @Override
  public boolean isDevMode() {
    return false;
  }

  @Override
  public boolean isEnableDebugBundle() {
    return false;
  }

  @Override
  public void handleDebugNavigate(Activity from, AppRecord appRecord, String pageName) {}
}

/*
 * Fallback app info with a null uid and device id, the running device's OS release as its version,
 * and fixed name, version and region strings.
 */
package com.dalveren.react.sdk.config;

import android.os.Build;

public class DefaultAppInfo implements IAppInfo {
  @Override
  public String getUid() {
    return null;
  }

  @Override
  public String getDeviceId() {
    return null;
  }

  @Override
  public String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  @Override
  public String getAppName() {
    return "default";
  }

  @Override
  public String getAppVersionName() {
    return "1.0";
  }

  @Override
  public String getRegion() {
    return "vn";
  }
}

/*
 * Host and device identity contract; callers should expect a null uid, and the default
 * implementation also leaves the device id null.
 */
package com.dalveren.react.sdk.config;

public interface IAppInfo {
  /**
   * 当前用户的uid，可以为空
   */
  String getUid();

  /**
   * 用户所在设备的id
   */
  String getDeviceId();

  /**
   * 操作系统的版本
   */
  String getOsVersion();

  /**
   * 宿主app的名字
   */
  String getAppName();

  /**
   * 宿主app的版本
   */
  String getAppVersionName();

    /**
     * 宿主的region信息
     */
  String getRegion();
}

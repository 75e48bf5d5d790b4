/*
 * Debug switches, plus the navigation hook the debug detail screen calls with its activity, the
 * app record and the tapped page's name.
 */
package com.dalveren.react.sdk.config;

import android.app.Activity;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

public interface IDebugConfig {
  /** dev模式--是否打开debug开关 */
  boolean isDevMode();

  /** 启用app的bundle和debug的bundle混合使用模式，当打开时生效 */
  boolean isEnableDebugBundle();

  /** debug模式，点击目标页面，进行的页面跳转 */
  void handleDebugNavigate(Activity from, AppRecord appRecord, String pageName);
}

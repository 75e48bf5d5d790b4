/*
 * Host-side contract grouping three hot update settings: the switch, the manifest address and
 * extra request parameters.
 */
package com.dalveren.react.sdk.config;

import java.util.HashMap;

public interface HotUpdateConfig {
  /** 是否开启热更新 */
  boolean isEnableHotUpdate();

  /** 热更新的清单url */
  String getManifestUrl();

  /** 用于记录清单发起时需要带上的的额外参数 */
  HashMap<String,Object> getUpdateExtraParams();
}

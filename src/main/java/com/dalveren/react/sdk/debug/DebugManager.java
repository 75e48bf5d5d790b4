/*
 * Stores one debug host per app name in MMKV under the key prefix joined with the app name;
 * removal writes an empty string instead of deleting the entry.
 */
package com.dalveren.react.sdk.debug;

import com.dalveren.react.sdk.util.MMKVHelper;

public enum DebugManager {
  INSTANCE;
  public static final String KEY_DEBUG_HOST = "key_debug_host";

  public String getIP(String appname) {
    return MMKVHelper.decodeString(KEY_DEBUG_HOST + appname);
  }

  public void saveIP(String appname, String ip) {
    MMKVHelper.encode(KEY_DEBUG_HOST + appname, ip);
  }

  public void removeIp(String appname) {
    MMKVHelper.encode(KEY_DEBUG_HOST + appname, "");
  }
}

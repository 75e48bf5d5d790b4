/*
 * Holds, for each config version string, the split between two MMC network protocol types,
 * HTTP_NATIVE (0) and HTTP (1). Callers fill it with addVersionModel and read the map directly.
 * size counts versions.
 */
package com.dalveren.szconfigurationcenter.network.model;

import java.util.HashMap;

public class MMCPlayerNetProtocolTypeModel {
  public static final int PROTOCOL_TYPE_HTTP_NATIVE = 0;
  public static final int PROTOCOL_TYPE_HTTP = 1;
  public static final String DEFAULT_VERSION = "1.0";
  public HashMap<String, PercentageVersionModel> mVersionPercentageModelMap = new HashMap<>();

  /**
   * Adding a second model under the same version replaces the first.
   */
  public void addVersionModel(String version, PercentageVersionModel model) {
    mVersionPercentageModelMap.put(version, model);
  }

  public int size() {
    return mVersionPercentageModelMap.size();
  }

  public static class PercentageVersionModel {

    public String version = DEFAULT_VERSION;
    /**
     * Both shares default to 50, so a model built without setters splits evenly.
     */
    public int httpNativePercentage = 50; // HTTP_NATIVE 协议的比例
    public int httpPercentage = 50; // HTTP 协议的比例

    public void setHttpNativePercentage(int httpNativePercentage) {
      this.httpNativePercentage = httpNativePercentage;
    }

    public void setHttpPercentage(int httpPercentage) {
      this.httpPercentage = httpPercentage;
    }

    public void setVersion(String version) {
      this.version = version;
    }
  }
}

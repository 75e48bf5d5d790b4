/*
 * Immutable holder for a single cache key string.
 */
package com.dalveren.react.sdk.bridge.protocol;

public class CacheKeyParams {
  public final String key;
  public CacheKeyParams(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}

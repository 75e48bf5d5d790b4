/*
 * Immutable cache result pairing an integer error code with a data string.
 */
package com.dalveren.react.sdk.bridge.protocol;

public class CacheResponse {
  public final int error;

  public final String data;

  public CacheResponse(int error, String data) {
    this.error = error;
    this.data = data;
  }

  public String getData() {
    return data;
  }

  public int getError() {
    return error;
  }

  /**
   * Error-only form; data is left null.
   */
  public CacheResponse(int error) {
    this.error = error;
    this.data = null;
  }
}

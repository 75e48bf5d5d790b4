package com.dalveren.react.sdk.bridge.protocol;

/**
 * The flag defaults to false when it is never set.
 */
public class BundleReloadData {
  /**
   * is forced to reload
   */
  public boolean isForced;

  public boolean isForced() {
    return isForced;
  }
}

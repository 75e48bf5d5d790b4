/*
 * Immutable request options holding a single noPopUp flag, read through isNoPopUp.
 */
package com.dalveren.react.sdk.bridge.protocol;

public class LocationRequestParams {
  public final boolean noPopUp;
  public LocationRequestParams(boolean noPopUp) {
    this.noPopUp = noPopUp;
  }

  public boolean isNoPopUp() {
    return noPopUp;
  }
}

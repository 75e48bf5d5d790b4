/*
 * Immutable location result holding a status, an error code, a longitude and a latitude.
 */
package com.dalveren.react.sdk.bridge.protocol;

public class LocationData {
  public final int status;

  public final int errorCode;

  public final double longitude;

  public final double latitude;

  /**
   * The order is longitude then latitude; since both are double, swapped arguments still compile.
   */
  public LocationData(int status, int errorCode, double longitude, double latitude) {
    this.status = status;
    this.errorCode = errorCode;
    this.longitude = longitude;
    this.latitude = latitude;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public int getStatus() {
    return status;
  }
}

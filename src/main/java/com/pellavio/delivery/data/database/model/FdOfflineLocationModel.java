/*
 * Stores one location sample as a Realm object: time, coordinates, a mock-location flag, accuracy,
 * speed, bearing, a location type, a session id and a free-text extra. The full constructor routes
 * every argument through its z0 setter, and getters return the fields unchanged. Latitude uses
 * z0/z1 and longitude uses b1/V0.
 */
package com.pellavio.delivery.data.database.model;

import io.realm.RealmObject;

import u.b.z0;

public class FdOfflineLocationModel extends RealmObject implements z0 {

  public long time;
  public double latitude;
  public double longitude;
  public boolean mockLocation;
  public float accuracy;
  public float speed;
  public float bearing;
  public int locationType;
  public String sessionId;
  public String extra;

  /**
   * Leaves every number 0, mockLocation false and both strings null.
   */
  public FdOfflineLocationModel() {}

  /**
   * Latitude and longitude are both doubles, and accuracy, speed and bearing are all floats, so
   * swapping two arguments of the same type compiles but stores wrong values.
   */
  public FdOfflineLocationModel(
      long time,
      double latitude,
      double longitude,
      boolean mockLocation,
      float accuracy,
      float speed,
      float bearing,
      int locationType,
      String sessionId,
      String extra) {
    // Each setter call matches one argument by name, so the stored field order follows the
    // parameter list.
    a(time);
    z1(latitude);
    V0(longitude);
    v(mockLocation);
    x1(accuracy);
    P0(speed);
    U0(bearing);
    B(locationType);
    d1(sessionId);
    i1(extra);
  }

  @Override
  public long b() {
    return time;
  }

  @Override
  public void a(long time) {
    this.time = time;
  }

  @Override
  public double z0() {
    return latitude;
  }

  @Override
  public void z1(double latitude) {
    this.latitude = latitude;
  }

  /**
   * Longitude's getter is b1, not b; b returns time.
   */
  @Override
  public double b1() {
    return longitude;
  }

  @Override
  public void V0(double longitude) {
    this.longitude = longitude;
  }

  @Override
  public boolean A() {
    return mockLocation;
  }

  @Override
  public void v(boolean mockLocation) {
    this.mockLocation = mockLocation;
  }

  @Override
  public float h1() {
    return accuracy;
  }

  @Override
  public void x1(float accuracy) {
    this.accuracy = accuracy;
  }

  @Override
  public float m1() {
    return speed;
  }

  @Override
  public void P0(float speed) {
    this.speed = speed;
  }

  @Override
  public float s1() {
    return bearing;
  }

  @Override
  public void U0(float bearing) {
    this.bearing = bearing;
  }

  @Override
  public int f0() {
    return locationType;
  }

  @Override
  public void B(int locationType) {
    this.locationType = locationType;
  }

  @Override
  public String o1() {
    return sessionId;
  }

  @Override
  public void d1(String sessionId) {
    this.sessionId = sessionId;
  }

  @Override
  public String q1() {
    return extra;
  }

  @Override
  public void i1(String extra) {
    this.extra = extra;
  }
}

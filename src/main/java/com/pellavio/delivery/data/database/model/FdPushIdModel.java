/*
 * Stores a push id together with the time it was recorded, as a Realm object whose accessors come
 * from b1. The one-argument constructor stamps the current clock time.
 */
package com.pellavio.delivery.data.database.model;

import io.realm.RealmObject;

import u.b.b1;

public class FdPushIdModel extends RealmObject implements b1 {

  public String pushId;
  public long timestamp;

  public FdPushIdModel() {}

  /**
   * Timestamp is the creation time from System.currentTimeMillis, not a time carried by the push.
   */
  public FdPushIdModel(String pushId) {
    J0(pushId);
    a(System.currentTimeMillis());
  }

  @Override
  public String C() {
    return pushId;
  }

  @Override
  public void J0(String pushId) {
    this.pushId = pushId;
  }

  @Override
  public long b() {
    return timestamp;
  }

  @Override
  public void a(long timestamp) {
    this.timestamp = timestamp;
  }
}

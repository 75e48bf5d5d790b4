/*
 * Caches an order's id, status, type and creation time as a Realm object. The four-argument
 * constructor also stamps updatedAt with the current clock. Accessors are short-named methods
 * required by y0, with b/a pairing for updatedAt.
 */
package com.pellavio.delivery.data.database.model;

import io.realm.RealmObject;

import u.b.y0;

public class FdCachedOrderModel extends RealmObject implements y0 {

  public String orderId;
  public int status;
  public int type;
  public long createdAt;
  public long updatedAt;

  /**
   * Leaves orderId null and every number 0.
   */
  public FdCachedOrderModel() {}

  /**
   * createdAt comes from the caller, but updatedAt is taken from System.currentTimeMillis, so a
   * freshly built entry records when it was cached, not when the order changed.
   */
  public FdCachedOrderModel(String orderId, int status, int type, long createdAt) {
    n(orderId);
    l(status);
    k(type);
    A0(createdAt);
    a(System.currentTimeMillis());
  }

  @Override
  public String i() {
    return orderId;
  }

  @Override
  public void n(String orderId) {
    this.orderId = orderId;
  }

  @Override
  public int j() {
    return status;
  }

  @Override
  public void l(int status) {
    this.status = status;
  }

  @Override
  public int h() {
    return type;
  }

  @Override
  public void k(int type) {
    this.type = type;
  }

  @Override
  public long W() {
    return createdAt;
  }

  @Override
  public void A0(long createdAt) {
    this.createdAt = createdAt;
  }

  @Override
  public long b() {
    return updatedAt;
  }

  @Override
  public void a(long updatedAt) {
    this.updatedAt = updatedAt;
  }
}

/*
 * Builds a queued offline record from an OrderData. It copies the order code, type and status and
 * derives a priority from the type/status pair. It stores the whole order serialized to JSON and
 * stamps the creation time. The JSON goes into the field named comment and the priority into the
 * field named action.
 */
package com.pellavio.delivery.data.database.model;

import app.delivery.partner.repository.order.model.OrderData;
import app.delivery.partner.util.ConversationUtils;
import app.delivery.partner.util.JsonParser;

import u.b.a1;
import u.b.l0;

public class FdOfflineOrder extends l0 implements a1 {

  public int deliveryId;
  public String orderCode;
  public int orderType;
  public int orderStatus;
  public int action;
  public String comment;
  public long createdAt;

  public FdOfflineOrder() {}

  /**
   * orderData must be non-null; the first read, getCode, would otherwise throw.
   */
  public FdOfflineOrder(int deliveryId, OrderData orderData) {
    g(deliveryId);
    n(orderData.getCode());
    int orderType = orderData.getType();
    // l stores orderType and k stores orderStatus, while the getters j and h return them in that
    // same pairing.
    l(orderType);
    int orderStatus = orderData.getStatus();
    k(orderStatus);
    final boolean checkIsFinishAfterAllTrips;
    // Each type family has its own status set. Types outside 0, 4-8 never match, so their priority
    // is decided only by the cancel check below.
    if (orderType == 0) {
      switch (orderStatus) {
        case 2:
        case 3:
        case 4:
        case 6:
        case 11:
        case 100:
        case 101:
          checkIsFinishAfterAllTrips = true;
          break;
        default:
          checkIsFinishAfterAllTrips = false;
          break;
      }
    } else if (4 == orderType || 5 == orderType) {
      switch (orderStatus) {
        case 4:
        case 5:
        case 7:
        case 8:
        case 10:
        case 13:
        case 100:
        case 101:
          checkIsFinishAfterAllTrips = true;
          break;
        default:
          checkIsFinishAfterAllTrips = false;
          break;
      }
    } else if (6 == orderType) {
      switch (orderStatus) {
        case 4:
        case 8:
        case 13:
        case 100:
        case 101:
          checkIsFinishAfterAllTrips = true;
          break;
        default:
          checkIsFinishAfterAllTrips = false;
          break;
      }
    } else if (7 == orderType || 8 == orderType) {
      switch (orderStatus) {
        case 210:
        case 211:
        case 200:
        case 201:
        case 202:
        case 203:
          checkIsFinishAfterAllTrips = true;
          break;
        default:
          checkIsFinishAfterAllTrips = false;
          break;
      }
    } else {
      checkIsFinishAfterAllTrips = false;
    }
    final int priority;
    // Priority is 2 when the pair is in the set above, else 3 when ConversationUtils.isCanceled
    // says so, else 1. For example, type 0 status 4 gives 2. Type 7 status 200 gives 2. Type 6
    // status 5 gives 3 or 1 depending on isCanceled. Since the set check runs first, a pair both
    // in the set and canceled still gets 2.
    if (checkIsFinishAfterAllTrips) {
      priority = 2;
    } else {
      final boolean checkCancel =
          ConversationUtils.isCanceled(
              orderType, orderStatus);
      if (checkCancel) {
        priority = 3;
      } else {
        priority = 1;
      }
    }
    E(priority);
    // Keeps the full order as JSON from JsonParser, so the record can rebuild it without the
    // original object.
    r1(JsonParser.getInstance().toJson(orderData));
    R0(System.currentTimeMillis());
  }

  @Override
  public int d() {
    return deliveryId;
  }

  @Override
  public void g(int deliveryId) {
    this.deliveryId = deliveryId;
  }

  @Override
  public String i() {
    return orderCode;
  }

  @Override
  public void n(String orderCode) {
    this.orderCode = orderCode;
  }

  @Override
  public int j() {
    return orderType;
  }

  @Override
  public void l(int orderType) {
    this.orderType = orderType;
  }

  @Override
  public int h() {
    return orderStatus;
  }

  @Override
  public void k(int orderStatus) {
    this.orderStatus = orderStatus;
  }

  @Override
  public int q() {
    return action;
  }

  @Override
  public void E(int action) {
    this.action = action;
  }

  @Override
  public String E1() {
    return comment;
  }

  @Override
  public void r1(String comment) {
    this.comment = comment;
  }

  @Override
  public long t1() {
    return createdAt;
  }

  @Override
  public void R0(long createdAt) {
    this.createdAt = createdAt;
  }
}

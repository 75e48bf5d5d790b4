/*
 * Lists item flags as protocol enum constants, each returning its fixed wire number through
 * getValue.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum ItemFlag implements ProtoEnum {
  ITEM_FLAG_INTERESTING_SHOP(1);

  public final int value;

  private ItemFlag(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}

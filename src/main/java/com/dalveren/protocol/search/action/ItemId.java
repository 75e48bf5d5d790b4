/*
 * Holds a protocol buffer message that names an item by its item id and shop id, both 64-bit
 * integers that are null when unset. The Builder gathers the fields, and build() hands the builder
 * to the constructor. equals compares both ids, and hashCode caches its result.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;

public final class ItemId extends Message {

  public static final Long DEFAULT_ITEMID = 0L;
  public static final Long DEFAULT_SHOPID = 0L;
  public static final long serialVersionUID = 0L;

  @ProtoField(
      tag = 1,
      type = INT64
  )
  public final Long itemid;

  @ProtoField(
      tag = 2,
      type = INT64
  )
  public final Long shopid;

  /**
   * The fields are assigned first through the two-argument constructor, and then the builder is
   * registered with the Message base.
   */
  public ItemId(Builder builder) {
    this(builder.itemid, builder.shopid);
    setBuilder(builder);
  }

  public ItemId(Long itemid, Long shopid) {
    this.itemid = itemid;
    this.shopid = shopid;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ItemId)) return false;
    ItemId o = (ItemId) other;
    return equals(itemid, o.itemid)
        && equals(shopid, o.shopid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Null ids count as 0, so itemid 2 and shopid 3 give 2 * 37 + 3 = 77; a result of exactly 0
      // is recomputed on every call.
      result = itemid != null ? itemid.hashCode() : 0;
      result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ItemId> {

    public Long itemid;

    public Long shopid;

    public Builder() {
    }

    public Builder(ItemId message) {
      super(message);
      if (message == null) return;
      this.itemid = message.itemid;
      this.shopid = message.shopid;
    }

    public Builder itemid(Long itemid) {
      this.itemid = itemid;
      return this;
    }

    public Builder shopid(Long shopid) {
      this.shopid = shopid;
      return this;
    }

    @Override
    public ItemId build() {
      return new ItemId(this);
    }
  }
}

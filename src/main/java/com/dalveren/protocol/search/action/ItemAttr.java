/*
 * Holds a protocol buffer message that pairs a numeric id with a list of numeric value ids, which
 * the Wire library reads and writes through the field annotations. Instances are immutable. The
 * nested Builder collects the fields, and build() passes the builder to the constructor, which
 * copies the values over. equals and hashCode compare field by field, and the hash is cached after
 * it is first computed.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Label.REPEATED;

public final class ItemAttr extends Message {

  public static final Long DEFAULT_ID = 0L;
  public static final List<Long> DEFAULT_VALUE_IDS = Collections.emptyList();
  public static final long serialVersionUID = 0L;

  /**
   * Tag numbers identify fields in encoded data, so changing one breaks compatibility with
   * messages that were already written.
   */
  @ProtoField(
      tag = 1,
      type = INT64
  )
  public final Long id;

  @ProtoField(
      tag = 2,
      label = REPEATED,
      type = INT64
  )
  public final List<Long> value_ids;

  public ItemAttr(Builder builder) {
    this(builder.id, builder.value_ids);
    setBuilder(builder);
  }

  public ItemAttr(Long id, List<Long> value_ids) {
    this.id = id;
    this.value_ids = immutableCopyOf(value_ids);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ItemAttr)) return false;
    ItemAttr o = (ItemAttr) other;
    return equals(id, o.id)
        && equals(value_ids, o.value_ids);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means the hash is not yet computed; for id 5 and an empty value_ids list
    // the hash is 5 * 37 + 1 = 186.
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (value_ids != null ? value_ids.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ItemAttr> {

    public Long id;

    public List<Long> value_ids;

    public Builder() {
    }

    public Builder(ItemAttr message) {
      super(message);
      if (message == null) return;
      this.id = message.id;
      this.value_ids = com.squareup.wire.Message.copyOf(message.value_ids);
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder value_ids(List<Long> value_ids) {
      this.value_ids = checkForNulls(value_ids);
      return this;
    }

    @Override
    public ItemAttr build() {
      return new ItemAttr(this);
    }
  }
}

/*
 * Immutable Wire protobuf message pairing a Header under tag 1 with a binary body under tag 2.
 * Instances come from the nested Builder or the two-argument constructor. Equality compares both
 * fields, and the hash is cached after its first computation.
 */
package com.dalveren.sz.sztrackingkit.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class Event extends Message {

  public static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_BODY = ByteString.EMPTY;

  /**
   * 事件头
   */
  @ProtoField(tag = 1)
  public final Header header;

  /**
   * 事件实体（二进制格式）
   */
  @ProtoField(tag = 2, type = Datatype.BYTES)
  public final ByteString body;

  public Event(Builder builder) {
    this(builder.header, builder.body);
    setBuilder(builder);
  }

  public Event(Header header, ByteString body) {
    this.header = header;
    this.body = body;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Event)) return false;
    Event o = (Event) other;
    return equals(header, o.header)
        && equals(body, o.body);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field of the Message base; 0 means not yet computed, so a message
    // whose real hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = header != null ? header.hashCode() : 0;
      // Example: header hash 5 and body hash 2 give 5*37+2 = 187; a null field contributes 0.
      result = result * 37 + (body != null ? body.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Event> {

    public Header header;

    public ByteString body;

    public Builder() {
    }

    public Builder(Event message) {
      super(message);
      // A null source leaves an empty builder with both fields null.
      if (message == null) return;
      this.header = message.header;
      this.body = message.body;
    }

    /**
     * 事件头
     */
    public Builder header(Header header) {
      // Setters return the builder so calls can be chained before build().
      this.header = header;
      return this;
    }

    /**
     * 事件实体（二进制格式）
     */
    public Builder body(ByteString body) {
      this.body = body;
      return this;
    }

    @Override
    public Event build() {
      return new Event(this);
    }
  }
}

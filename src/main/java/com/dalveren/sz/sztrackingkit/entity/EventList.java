/*
 * Wire protobuf message holding a repeated list of Event entries under tag 1, built through its
 * nested Builder or from a list directly. The constructor passes the given list through
 * immutableCopyOf before storing it. Equality compares the stored lists, and the hash is derived
 * from the list and cached after the first call.
 */
package com.dalveren.sz.sztrackingkit.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class EventList extends Message {

  public static final long serialVersionUID = 0L;

  public static final List<Event> DEFAULT_EVENTS = Collections.emptyList();

  /**
   * 事件列表
   */
  @ProtoField(tag = 1, label = Label.REPEATED, messageType = Event.class)
  public final List<Event> events;

  public EventList(Builder builder) {
    this(builder.events);
    setBuilder(builder);
  }

  public EventList(List<Event> events) {
    this.events = immutableCopyOf(events);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EventList)) return false;
    EventList o = (EventList) other;
    return equals(events, o.events);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list hashes to 1 rather than 0, so that value is cached instead of being recomputed
      // on every call.
      result = events != null ? events.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<EventList> {

    public List<Event> events;

    public Builder() {
    }

    public Builder(EventList message) {
      super(message);
      if (message == null) return;
      // A null source message leaves events null in the builder.
      this.events = copyOf(message.events);
    }

    /**
     * 事件列表
     */
    public Builder events(List<Event> events) {
      this.events = checkForNulls(events);
      return this;
    }

    @Override
    public EventList build() {
      return new EventList(this);
    }
  }
}

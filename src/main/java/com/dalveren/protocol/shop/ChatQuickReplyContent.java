/*
 * Holds a repeated string field, tag 1, as a Wire protocol message; a Builder gathers the list,
 * build() passes it to the constructor, and equals and hashCode compare and hash only that list.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class ChatQuickReplyContent extends Message {

  public static final List<String> DEFAULT_VALUE = Collections.emptyList();

  public static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, label = REPEATED, type = STRING)
  public final List<String> value;

  /**
   * Builder-based construction also runs through here, so every instance's list goes through
   * immutableCopyOf.
   */
  public ChatQuickReplyContent(List<String> value) {
    this.value = immutableCopyOf(value);
  }

  public ChatQuickReplyContent(Builder builder) {
    this(builder.value);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) { return true; }
    if (!(obj instanceof ChatQuickReplyContent)) { return false; }
    return equals(value, ((ChatQuickReplyContent) obj).value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed; a
    // null list hashes to 1, the same value an empty list gives.
    return result != 0 ? result : (hashCode = (value != null ? value.hashCode() : 1));
  }

  public static final class Builder extends Message.Builder<ChatQuickReplyContent> {

    public List<String> value;

    public Builder() {
      super();
    }

    public Builder(ChatQuickReplyContent message) {
      super(message);
      if (message == null) {
        return;
      }
      this.value = copyOf(message.value);
    }

    public Builder value(List<String> value) {
      this.value = checkForNulls(value);
      return this;
    }

    @Override
    public ChatQuickReplyContent build() {
      return new ChatQuickReplyContent(this);
    }
  }
}

/*
 * Wraps a single optional url string, tag 1, as a Wire protocol message built through its Builder,
 * with equals and hashCode based on that string alone.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class ChatWebViewInfo extends Message {

  public static final String DEFAULT_URL = "";

  public static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING)
  public final String url;

  /**
   * DEFAULT_URL is not applied here, so a builder with no url set yields a null url.
   */
  public ChatWebViewInfo(String url) {
    this.url = url;
  }

  public ChatWebViewInfo(Builder builder) {
    this(builder.url);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) { return true; }
    if (!(obj instanceof ChatWebViewInfo)) { return false; }
    return equals(url, ((ChatWebViewInfo) obj).url);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Caches the string's hash in the inherited hashCode field; a null or empty url hashes to 0
    // and is recomputed on each call.
    return result != 0 ? result : (hashCode = (url != null ? url.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<ChatWebViewInfo> {

    public String url;

    public Builder() {
      super();
    }

    public Builder(ChatWebViewInfo message) {
      super(message);
      if (message == null) {
        return;
      }
      this.url = message.url;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public ChatWebViewInfo build() {
      return new ChatWebViewInfo(this);
    }
  }
}

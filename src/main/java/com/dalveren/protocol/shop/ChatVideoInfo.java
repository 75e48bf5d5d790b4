/*
 * Carries five optional fields, two strings and three 32-bit integers tagged 1 to 5, as a Wire
 * protocol message. Values are set on the mutable Builder, then build() hands the builder to the
 * constructor, which copies each field and registers the builder with setBuilder. equals compares
 * all five fields and hashCode combines them in tag order, caching the result.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class ChatVideoInfo extends Message {

  /**
   * The DEFAULT_ constants are not applied by the constructor, so a field left unset on the
   * builder stays null in the built message.
   */
  public static final String DEFAULT_VIDEO_URL = "";
  public static final String DEFAULT_THUMB_URL = "";
  public static final Integer DEFAULT_THUMB_WIDTH = 0;
  public static final Integer DEFAULT_THUMB_HEIGHT = 0;
  public static final Integer DEFAULT_DURATION_SECONDS = 0;

  public static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING)
  public final String video_url;

  @ProtoField(tag = 2, type = STRING)
  public final String thumb_url;

  @ProtoField(tag = 3, type = INT32)
  public final Integer thumb_width;

  @ProtoField(tag = 4, type = INT32)
  public final Integer thumb_height;

  @ProtoField(tag = 5, type = INT32)
  public final Integer duration_seconds;

  /**
   * Stores the arguments as given with no null or range checks, so negative widths or durations
   * pass through unchanged.
   */
  public ChatVideoInfo(String video_url, String thumb_url, Integer thumb_width, Integer thumb_height, Integer duration_seconds) {
    this.video_url = video_url;
    this.thumb_url = thumb_url;
    this.thumb_width = thumb_width;
    this.thumb_height = thumb_height;
    this.duration_seconds = duration_seconds;
  }

  public ChatVideoInfo(Builder builder) {
    this(builder.video_url, builder.thumb_url, builder.thumb_width, builder.thumb_height,
         builder.duration_seconds);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) { return true; }
    if (!(obj instanceof ChatVideoInfo)) { return false; }
    ChatVideoInfo o = (ChatVideoInfo) obj;
    return equals(video_url, o.video_url)
        && equals(thumb_url, o.thumb_url)
        && equals(thumb_width, o.thumb_width)
        && equals(thumb_height, o.thumb_height)
        && equals(duration_seconds, o.duration_seconds);
  }

  @Override
  public int hashCode() {
    // A cached value of zero means not yet computed, so a message whose combined hash is zero,
    // such as one with every field null, recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = video_url != null ? video_url.hashCode() : 0;
      // Each step multiplies the running total by 37 and adds the next field's hash, with null
      // counting as 0; for example, only thumb_width set to 2 gives 0, then 0, then 2, then 74,
      // then 2738.
      result = result * 37 + (thumb_url != null ? thumb_url.hashCode() : 0);
      result = result * 37 + (thumb_width != null ? thumb_width.hashCode() : 0);
      result = result * 37 + (thumb_height != null ? thumb_height.hashCode() : 0);
      result = result * 37 + (duration_seconds != null ? duration_seconds.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ChatVideoInfo> {

    public String video_url;
    public String thumb_url;
    public Integer thumb_width;
    public Integer thumb_height;
    public Integer duration_seconds;

    public Builder() {
      super();
    }

    public Builder(ChatVideoInfo message) {
      super(message);
      // A null message leaves every builder field null, the same as the no-argument constructor.
      if (message == null) {
        return;
      }
      this.video_url = message.video_url;
      this.thumb_url = message.thumb_url;
      this.thumb_width = message.thumb_width;
      this.thumb_height = message.thumb_height;
      this.duration_seconds = message.duration_seconds;
    }

    public Builder video_url(String video_url) {
      this.video_url = video_url;
      return this;
    }

    public Builder thumb_url(String thumb_url) {
      this.thumb_url = thumb_url;
      return this;
    }

    public Builder thumb_width(Integer thumb_width) {
      this.thumb_width = thumb_width;
      return this;
    }

    public Builder thumb_height(Integer thumb_height) {
      this.thumb_height = thumb_height;
      return this;
    }

    public Builder duration_seconds(Integer duration_seconds) {
      this.duration_seconds = duration_seconds;
      return this;
    }

    @Override
    public ChatVideoInfo build() {
      return new ChatVideoInfo(this);
    }
  }
}

/*
 * Holds one pre-upload report as an immutable protobuf message of twelve tagged fields, serialized
 * through the Wire runtime. Only action_id (tag 1) and strategy_ver (tag 6) are REQUIRED. The
 * other ten are optional and stay null when unset, because neither constructor applies the
 * DEFAULT_ constants. The nested Builder collects values through chained setters, build() checks
 * the two required fields, and the builder-taking constructor copies all twelve values into the
 * message. equals and hashCode cover the same twelve fields, and the hash is cached after first
 * use.
 */
package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 预上传事件
 */
public final class MMSImgPreuploadEvent extends Message {

  /**
   * Fallbacks for readers of null fields; nothing here substitutes them, so an unset cost stays
   * null rather than 0.
   */
  public static final Integer DEFAULT_ACTION_ID = 0;
  /**
   * Fixed UID so Java serialization does not derive one from the class shape.
   */
  public static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_SERVICE_LEN = 0;
  public static final String DEFAULT_FIRST_SERVICE_ID = "";
  public static final Integer DEFAULT_IMG_IDS_LEN = 0;
  public static final Integer DEFAULT_COST = 0;
  public static final Integer DEFAULT_STRATEGY_VER = 0;
  public static final Integer DEFAULT_RETRY_COUNT = 0;
  public static final String DEFAULT_ERROR_MSG = "";
  public static final Integer DEFAULT_UPLOAD_TYPE = 0;
  public static final Integer DEFAULT_HIT_FINGERPRINT_COUNT = 0;
  public static final Integer DEFAULT_HIT_FINGERPRINT_TOTAL_SIZE = 0;
  public static final Boolean DEFAULT_USE_CACHE_ID = false;
  /**
   * REQUIRED, so build() refuses a null here; tag numbers and types fix the wire format, and
   * changing them misreads bytes written before the change.
   */
  @ProtoField(
      tag = 1,
      type = Datatype.UINT32,
      label = Label.REQUIRED
  )
  public final Integer action_id;

  /**
   * Optional, as are tags 3 to 5, so callers may leave it null; unlike the notify event, cost is
   * not required here.
   */
  @ProtoField(
      tag = 2,
      type = Datatype.UINT32
  )
  public final Integer service_len;

  @ProtoField(
      tag = 3,
      type = Datatype.STRING
  )
  public final String first_service_id;

  @ProtoField(
      tag = 4,
      type = Datatype.UINT32
  )
  public final Integer img_ids_len;

  @ProtoField(
      tag = 5,
      type = Datatype.UINT32
  )
  public final Integer cost;

  /**
   * The second and last REQUIRED field; build() rejects a null strategy_ver even when every
   * optional field is set.
   */
  @ProtoField(
      tag = 6,
      type = Datatype.UINT32,
      label = Label.REQUIRED
  )
  public final Integer strategy_ver;

  @ProtoField(
      tag = 7,
      type = Datatype.UINT32
  )
  public final Integer retry_count;

  @ProtoField(
      tag = 8,
      type = Datatype.STRING
  )
  public final String error_msg;

  @ProtoField(
      tag = 9,
      type = Datatype.UINT32
  )
  public final Integer upload_type;

  /**
   * UINT32 travels unsigned but is held in a signed Integer, so values above 2147483647 read back
   * negative.
   */
  @ProtoField(
      tag = 10,
      type = Datatype.UINT32
  )
  public final Integer hit_fingerprint_count;

  /**
   * Same signed-Integer range applies: an unsigned 3000000000 reads back as -1294967296, since
   * 3000000000 minus 4294967296 gives that value.
   */
  @ProtoField(
      tag = 11,
      type = Datatype.UINT32
  )
  public final Integer hit_fingerprint_total_size;

  /**
   * Optional flag; null means never set, and DEFAULT_USE_CACHE_ID supplies false for that case.
   */
  @ProtoField(
      tag = 12,
      type = Datatype.BOOL
  )
  public final Boolean use_cache_id;

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof MMSImgPreuploadEvent)) {
      return false;
    }
    MMSImgPreuploadEvent o = (MMSImgPreuploadEvent) other;
    // Message.equals(a, b) treats two nulls as equal, so absent fields match only absent fields;
    // unknown fields are not part of the comparison.
    return equals(action_id, o.action_id)
        && equals(service_len, o.service_len)
        && equals(first_service_id, o.first_service_id)
        && equals(img_ids_len, o.img_ids_len)
        && equals(cost, o.cost)
        && equals(strategy_ver, o.strategy_ver)
        && equals(retry_count, o.retry_count)
        && equals(error_msg, o.error_msg)
        && equals(upload_type, o.upload_type)
        && equals(hit_fingerprint_count, o.hit_fingerprint_count)
        && equals(hit_fingerprint_total_size, o.hit_fingerprint_total_size)
        && equals(use_cache_id, o.use_cache_id);
  }

  @Override
  public int hashCode() {
    // A stored value of 0 means not yet computed; the fields are final, so a cached hash stays
    // valid for the message's life.
    int result = hashCode;
    // With all fields null the hash is 0 and gets recomputed on every call, which is slower but
    // still correct.
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      // Each step is result × 37 plus the next field's hash, with null as 0 and overflow wrapping.
      // For example, strategy_ver 1 alone gives 37^6 = 2565726409, which wraps to -1729240887.
      // Order matters to the value but not to equals.
      result = result * 37 + (service_len != null ? service_len.hashCode() : 0);
      result = result * 37 + (first_service_id != null ? first_service_id.hashCode() : 0);
      result = result * 37 + (img_ids_len != null ? img_ids_len.hashCode() : 0);
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (strategy_ver != null ? strategy_ver.hashCode() : 0);
      result = result * 37 + (retry_count != null ? retry_count.hashCode() : 0);
      result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
      result = result * 37 + (upload_type != null ? upload_type.hashCode() : 0);
      result = result * 37 + (hit_fingerprint_count != null ? hit_fingerprint_count.hashCode() : 0);
      result = result * 37 + (hit_fingerprint_total_size != null ? hit_fingerprint_total_size.hashCode() : 0);
      result = result * 37 + (use_cache_id != null ? use_cache_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public MMSImgPreuploadEvent(
      Integer action_id,
      Integer service_len,
      String first_service_id,
      Integer img_ids_len,
      Integer cost,
      Integer strategy_ver,
      Integer retry_count,
      String error_msg,
      Integer upload_type,
      Integer hit_fingerprint_count,
      Integer hit_fingerprint_total_size,
      Boolean use_cache_id) {
    // Stores values as passed with no null or range check, so this path can skip the
    // required-field check that build() applies.
    this.action_id = action_id;
    this.service_len = service_len;
    this.first_service_id = first_service_id;
    this.img_ids_len = img_ids_len;
    this.cost = cost;
    this.strategy_ver = strategy_ver;
    this.retry_count = retry_count;
    this.error_msg = error_msg;
    this.upload_type = upload_type;
    this.hit_fingerprint_count = hit_fingerprint_count;
    this.hit_fingerprint_total_size = hit_fingerprint_total_size;
    this.use_cache_id = use_cache_id;
  }

  public MMSImgPreuploadEvent(MMSImgPreuploadEvent.Builder builder) {
    this(builder.action_id, builder.service_len, builder.first_service_id, builder.img_ids_len,
        builder.cost, builder.strategy_ver, builder.retry_count, builder.error_msg,
        builder.upload_type, builder.hit_fingerprint_count, builder.hit_fingerprint_total_size,
        builder.use_cache_id);
    // Called after all fields are assigned; it moves the builder's unknown fields into the
    // message.
    setBuilder(builder);
  }

  /**
   * Mutable, unsynchronized collector; each setter returns this for chaining and accepts null to
   * clear the field.
   */
  public static final class Builder extends Message.Builder<MMSImgPreuploadEvent> {

    public Integer action_id;

    public Integer service_len;

    public String first_service_id;

    public Integer img_ids_len;

    public Integer cost;

    public Integer strategy_ver;

    public Integer retry_count;

    public String error_msg;

    public Integer upload_type;

    public Integer hit_fingerprint_count;

    public Integer hit_fingerprint_total_size;

    public Boolean use_cache_id;

    public Builder() {
    }

    /**
     * Seeds the builder from an existing message so one value can be changed and rebuilt; a null
     * message leaves all fields null.
     */
    public Builder(MMSImgPreuploadEvent message) {
      super(message);
      if (message == null) {
        return;
      }
      this.action_id = message.action_id;
      this.service_len = message.service_len;
      this.first_service_id = message.first_service_id;
      this.img_ids_len = message.img_ids_len;
      this.cost = message.cost;
      this.strategy_ver = message.strategy_ver;
      this.retry_count = message.retry_count;
      this.error_msg = message.error_msg;
      this.upload_type = message.upload_type;
      this.hit_fingerprint_count = message.hit_fingerprint_count;
      this.hit_fingerprint_total_size = message.hit_fingerprint_total_size;
      this.use_cache_id = message.use_cache_id;
    }

    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public Builder service_len(Integer service_len) {
      this.service_len = service_len;
      return this;
    }

    public Builder first_service_id(String first_service_id) {
      this.first_service_id = first_service_id;
      return this;
    }

    public Builder img_ids_len(Integer img_ids_len) {
      this.img_ids_len = img_ids_len;
      return this;
    }

    public Builder cost(Integer cost) {
      this.cost = cost;
      return this;
    }

    public Builder strategy_ver(Integer strategy_ver) {
      this.strategy_ver = strategy_ver;
      return this;
    }

    public Builder retry_count(Integer retry_count) {
      this.retry_count = retry_count;
      return this;
    }

    public Builder error_msg(String error_msg) {
      this.error_msg = error_msg;
      return this;
    }

    public Builder upload_type(Integer upload_type) {
      this.upload_type = upload_type;
      return this;
    }

    public Builder hit_fingerprint_count(Integer hit_fingerprint_count) {
      this.hit_fingerprint_count = hit_fingerprint_count;
      return this;
    }

    public Builder hit_fingerprint_total_size(Integer hit_fingerprint_total_size) {
      this.hit_fingerprint_total_size = hit_fingerprint_total_size;
      return this;
    }

    public Builder use_cache_id(Boolean use_cache_id) {
      this.use_cache_id = use_cache_id;
      return this;
    }

    @Override
    public MMSImgPreuploadEvent build() {
      // Rejects the build if action_id or strategy_ver is null. The builder keeps its values
      // afterwards, so repeated calls give equal messages.
      checkRequiredFields();
      return new MMSImgPreuploadEvent(this);
    }
  }
}

/*
 * Holds one upload-finished report as an immutable protobuf message of twelve tagged fields,
 * serialized through the Wire runtime. Callers fill the nested Builder through chained setters.
 * build() then checks that the six REQUIRED fields (tags 1 to 6) are set and hands the builder to
 * the constructor, which copies every value. Optional fields left unset stay null, because the
 * DEFAULT_ constants are never applied here. equals and hashCode cover the same twelve fields, and
 * the hash is cached after its first computation.
 */
package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 图片上传结束事件
 */
public final class MMSImgNotifyEvent extends Message {

  /**
   * Fallbacks a reader can use when a field is null; nothing in this class substitutes them, so an
   * unset optional field is null rather than 0, "" or false.
   */
  public static final Integer DEFAULT_ACTION_ID = 0;
  /**
   * Message is Java-serializable; fixing the UID at 0 stops Java from deriving one from the class
   * shape.
   */
  public static final long serialVersionUID = 0L;
  public static final String DEFAULT_SERVICE_ID = "";
  public static final String DEFAULT_IMGID = "";
  public static final Integer DEFAULT_CODE = 0;
  public static final Integer DEFAULT_COST = 0;
  public static final Integer DEFAULT_STRATEGY_VER = 0;
  public static final Integer DEFAULT_RETRY_COUNT = 0;
  public static final String DEFAULT_ERROR_MSG = "";
  public static final Integer DEFAULT_UPLOAD_TYPE = 0;
  public static final String DEFAULT_BUCKET = "";
  public static final String DEFAULT_OBJECT_NAME = "";
  public static final Boolean DEFAULT_BREAK_NOTIFY = false;
  /**
   * Tag and type fix the wire format, so changing either misreads bytes written before the change,
   * and REQUIRED makes build() refuse a null here. UINT32 is unsigned on the wire but held in a
   * signed Integer, so an unsigned 4294967295 reads back as -1.
   */
  @ProtoField(
      tag = 1,
      type = Datatype.UINT32,
      label = Label.REQUIRED
  )
  public final Integer action_id;

  /**
   * 服务id
   */
  @ProtoField(
      tag = 2,
      type = Datatype.STRING,
      label = Label.REQUIRED
  )
  public final String service_id;

  /**
   * 图片id
   */
  @ProtoField(
      tag = 3,
      type = Datatype.STRING,
      label = Label.REQUIRED
  )
  public final String imgid;

  /**
   * 图片上传结果错误码
   */
  @ProtoField(
      tag = 4,
      type = Datatype.UINT32,
      label = Label.REQUIRED
  )
  public final Integer code;

  /**
   * 图片上传耗时
   */
  @ProtoField(
      tag = 5,
      type = Datatype.UINT32,
      label = Label.REQUIRED
  )
  public final Integer cost;

  /**
   * 策略版本
   */
  @ProtoField(
      tag = 6,
      type = Datatype.UINT32,
      label = Label.REQUIRED
  )
  public final Integer strategy_ver;

  /**
   * 重试次数
   */
  @ProtoField(
      tag = 7,
      type = Datatype.UINT32
  )
  public final Integer retry_count;

  /**
   * 错误信息
   */
  @ProtoField(
      tag = 8,
      type = Datatype.STRING
  )
  public final String error_msg;

  /**
   * 上传方式
   */
  @ProtoField(
      tag = 9,
      type = Datatype.UINT32
  )
  public final Integer upload_type;

  /**
   * bucket名
   */
  @ProtoField(
      tag = 10,
      type = Datatype.STRING
  )
  public final String bucket;

  /**
   * 对象名
   */
  @ProtoField(
      tag = 11,
      type = Datatype.STRING
  )
  public final String object_name;

  /**
   * Optional like tags 7 to 11, so null means never set; DEFAULT_BREAK_NOTIFY supplies false for
   * that case.
   */
  @ProtoField(
      tag = 12,
      type = Datatype.BOOL
  )
  public final Boolean break_notify;

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof MMSImgNotifyEvent)) {
      return false;
    }
    MMSImgNotifyEvent o = (MMSImgNotifyEvent) other;
    // Message.equals(a, b) treats two nulls as equal, so an unset field matches only another unset
    // field; unknown fields are not compared.
    return equals(action_id, o.action_id)
        && equals(service_id, o.service_id)
        && equals(imgid, o.imgid)
        && equals(code, o.code)
        && equals(cost, o.cost)
        && equals(strategy_ver, o.strategy_ver)
        && equals(retry_count, o.retry_count)
        && equals(error_msg, o.error_msg)
        && equals(upload_type, o.upload_type)
        && equals(bucket, o.bucket)
        && equals(object_name, o.object_name)
        && equals(break_notify, o.break_notify);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, where 0 means not yet computed; all fields are
    // final, so a stored value never goes stale.
    int result = hashCode;
    // If every field is null the hash works out to 0 and is recomputed on each call, which costs
    // time but stays correct.
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, and
      // overflow wraps silently. For example, action_id 1 with all else null yields 37^11 wrapped
      // to int. Reordering these lines changes the hash but not equality.
      result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
      result = result * 37 + (imgid != null ? imgid.hashCode() : 0);
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (strategy_ver != null ? strategy_ver.hashCode() : 0);
      result = result * 37 + (retry_count != null ? retry_count.hashCode() : 0);
      result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
      result = result * 37 + (upload_type != null ? upload_type.hashCode() : 0);
      result = result * 37 + (bucket != null ? bucket.hashCode() : 0);
      result = result * 37 + (object_name != null ? object_name.hashCode() : 0);
      result = result * 37 + (break_notify != null ? break_notify.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public MMSImgNotifyEvent(
      Integer action_id,
      String service_id,
      String imgid,
      Integer code,
      Integer cost,
      Integer strategy_ver,
      Integer retry_count,
      String error_msg,
      Integer upload_type,
      String bucket,
      String object_name,
      Boolean break_notify) {
    // Values are stored as given, with no null check, so this constructor can build a message
    // missing required fields that build() would have rejected.
    this.action_id = action_id;
    this.service_id = service_id;
    this.imgid = imgid;
    this.code = code;
    this.cost = cost;
    this.strategy_ver = strategy_ver;
    this.retry_count = retry_count;
    this.error_msg = error_msg;
    this.upload_type = upload_type;
    this.bucket = bucket;
    this.object_name = object_name;
    this.break_notify = break_notify;
  }

  public MMSImgNotifyEvent(MMSImgNotifyEvent.Builder builder) {
    this(builder.action_id, builder.service_id, builder.imgid, builder.code, builder.cost,
        builder.strategy_ver, builder.retry_count, builder.error_msg, builder.upload_type,
        builder.bucket, builder.object_name, builder.break_notify);
    // Runs after every field is assigned and carries the builder's unknown fields over into the
    // message.
    setBuilder(builder);
  }

  /**
   * Mutable and unsynchronized; every setter returns this for chaining, and passing null clears
   * that field.
   */
  public static final class Builder extends Message.Builder<MMSImgNotifyEvent> {

    public Integer action_id;

    public String service_id;

    public String imgid;

    public Integer code;

    public Integer cost;

    public Integer strategy_ver;

    public Integer retry_count;

    public String error_msg;

    public Integer upload_type;

    public String bucket;

    public String object_name;

    public Boolean break_notify;

    public Builder() {
    }

    /**
     * Copies all twelve fields so one value can be changed and rebuilt; a null message leaves
     * every field null, the same as the empty constructor.
     */
    public Builder(MMSImgNotifyEvent message) {
      super(message);
      if (message == null) {
        return;
      }
      this.action_id = message.action_id;
      this.service_id = message.service_id;
      this.imgid = message.imgid;
      this.code = message.code;
      this.cost = message.cost;
      this.strategy_ver = message.strategy_ver;
      this.retry_count = message.retry_count;
      this.error_msg = message.error_msg;
      this.upload_type = message.upload_type;
      this.bucket = message.bucket;
      this.object_name = message.object_name;
      this.break_notify = message.break_notify;
    }

    public Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public Builder service_id(String service_id) {
      this.service_id = service_id;
      return this;
    }

    public Builder imgid(String imgid) {
      this.imgid = imgid;
      return this;
    }

    public Builder code(Integer code) {
      this.code = code;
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

    public Builder bucket(String bucket) {
      this.bucket = bucket;
      return this;
    }

    public Builder object_name(String object_name) {
      this.object_name = object_name;
      return this;
    }

    public Builder break_notify(Boolean break_notify) {
      this.break_notify = break_notify;
      return this;
    }

    @Override
    public MMSImgNotifyEvent build() {
      // Rejects the build when action_id, service_id, imgid, code, cost or strategy_ver is null.
      // The builder is not reset afterwards, so a second build() yields an equal message.
      checkRequiredFields();
      return new MMSImgNotifyEvent(this);
    }
  }
}

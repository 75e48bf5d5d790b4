package com.dalveren.sz.endpoint.endpointservice.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One fetch of the image endpoint strategy: its result code, the strategy version it brought,
 * how long it took, which retry it was, what started it and where the device was. Written in the
 * Wire 1.x form of its sibling messages, with the values SSZVideoUploadReport collects.
 */
public final class MMSImgGetStrategyEvent extends Message {

  public static final long serialVersionUID = 0L;

  /** 0 on success, else the server's code or 1001. */
  @ProtoField(tag = 1, type = Datatype.INT64)
  public final Long code;

  @ProtoField(tag = 2, type = Datatype.INT64)
  public final Long strategy_ver;

  /** Milliseconds from request to answer. */
  @ProtoField(tag = 3, type = Datatype.INT64)
  public final Long cost;

  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer retry_count;

  @ProtoField(tag = 5, type = Datatype.INT32)
  public final Integer from_type;

  @ProtoField(tag = 6, type = Datatype.DOUBLE)
  public final Double latitude;

  @ProtoField(tag = 7, type = Datatype.DOUBLE)
  public final Double longitude;

  public MMSImgGetStrategyEvent(Builder builder) {
    this.code = builder.code;
    this.strategy_ver = builder.strategy_ver;
    this.cost = builder.cost;
    this.retry_count = builder.retry_count;
    this.from_type = builder.from_type;
    this.latitude = builder.latitude;
    this.longitude = builder.longitude;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MMSImgGetStrategyEvent)) return false;
    MMSImgGetStrategyEvent o = (MMSImgGetStrategyEvent) other;
    return equals(code, o.code)
        && equals(strategy_ver, o.strategy_ver)
        && equals(cost, o.cost)
        && equals(retry_count, o.retry_count)
        && equals(from_type, o.from_type)
        && equals(latitude, o.latitude)
        && equals(longitude, o.longitude);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = code != null ? code.hashCode() : 0;
      result = result * 37 + (strategy_ver != null ? strategy_ver.hashCode() : 0);
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (retry_count != null ? retry_count.hashCode() : 0);
      result = result * 37 + (from_type != null ? from_type.hashCode() : 0);
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSImgGetStrategyEvent> {
    public Long code;
    public Long strategy_ver;
    public Long cost;
    public Integer retry_count;
    public Integer from_type;
    public Double latitude;
    public Double longitude;

    public Builder() {
    }

    public Builder code(Long code) {
      this.code = code;
      return this;
    }

    public Builder strategy_ver(Long strategy_ver) {
      this.strategy_ver = strategy_ver;
      return this;
    }

    public Builder cost(Long cost) {
      this.cost = cost;
      return this;
    }

    public Builder retry_count(Integer retry_count) {
      this.retry_count = retry_count;
      return this;
    }

    public Builder from_type(Integer from_type) {
      this.from_type = from_type;
      return this;
    }

    public Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }

    @Override
    public MMSImgGetStrategyEvent build() {
      return new MMSImgGetStrategyEvent(this);
    }
  }
}

package loan.data_point;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The device data point a loan page reads through the getDeviceInfo bridge (a Wire message, as
 * the app's other data points are).
 */
public final class DeviceLFInfo extends Message {

  public static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String device_name;
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String android_id;
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String brand;
  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer build_time;
  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String hardware;
  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String manufacturer;
  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String model;
  @ProtoField(tag = 8, type = Datatype.STRING)
  public final String product;
  @ProtoField(tag = 9, type = Datatype.INT32)
  public final Integer screen_height;
  @ProtoField(tag = 10, type = Datatype.INT32)
  public final Integer screen_width;
  private DeviceLFInfo(Builder builder) {
    this.device_name = builder.device_name;
    this.android_id = builder.android_id;
    this.brand = builder.brand;
    this.build_time = builder.build_time;
    this.hardware = builder.hardware;
    this.manufacturer = builder.manufacturer;
    this.model = builder.model;
    this.product = builder.product;
    this.screen_height = builder.screen_height;
    this.screen_width = builder.screen_width;
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<DeviceLFInfo> {

    public String device_name;
    public String android_id;
    public String brand;
    public Integer build_time;
    public String hardware;
    public String manufacturer;
    public String model;
    public String product;
    public Integer screen_height;
    public Integer screen_width;

    public Builder() {
    }

    public Builder device_name(String device_name) {
      this.device_name = device_name;
      return this;
    }

    public Builder android_id(String android_id) {
      this.android_id = android_id;
      return this;
    }

    public Builder brand(String brand) {
      this.brand = brand;
      return this;
    }

    public Builder build_time(Integer build_time) {
      this.build_time = build_time;
      return this;
    }

    public Builder hardware(String hardware) {
      this.hardware = hardware;
      return this;
    }

    public Builder manufacturer(String manufacturer) {
      this.manufacturer = manufacturer;
      return this;
    }

    public Builder model(String model) {
      this.model = model;
      return this;
    }

    public Builder product(String product) {
      this.product = product;
      return this;
    }

    public Builder screen_height(Integer screen_height) {
      this.screen_height = screen_height;
      return this;
    }

    public Builder screen_width(Integer screen_width) {
      this.screen_width = screen_width;
      return this;
    }

    @Override
    public DeviceLFInfo build() {
      return new DeviceLFInfo(this);
    }
  }
}

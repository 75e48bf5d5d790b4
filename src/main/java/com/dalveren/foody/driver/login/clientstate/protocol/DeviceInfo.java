package com.dalveren.foody.driver.login.clientstate.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * Wire message of the device facts that ClientStatsRequest carries (field device_info). The tree
 * holds no copy of it; its fields are the ones ClientStats.toProtobuf sets, numbered in that order.
 * Every field is optional and stays null when unset.
 */
public final class DeviceInfo extends Message {
    public static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString deviceid;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String machine_code;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer appversion;
    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString pn_token;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String user_agent;
    @ProtoField(tag = 6, type = Datatype.BOOL)
    public final Boolean is_rooted;
    @ProtoField(tag = 7, type = Datatype.BYTES)
    public final ByteString device_fingerprint;
    @ProtoField(tag = 8, type = Datatype.BOOL)
    public final Boolean is_fingerprint_tempered;
    @ProtoField(tag = 9, type = Datatype.BYTES)
    public final ByteString fingerprint_before_temper;
    @ProtoField(tag = 10, type = Datatype.FLOAT)
    public final Float longitude;
    @ProtoField(tag = 11, type = Datatype.FLOAT)
    public final Float latitude;
    @ProtoField(tag = 12, type = Datatype.INT32)
    public final Integer location_setting;
    @ProtoField(tag = 13, type = Datatype.INT32)
    public final Integer platform;
    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String source;
    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String system_version;
    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String language;
    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String app_version_name;
    @ProtoField(tag = 18, type = Datatype.STRING)
    public final String device_model;
    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String device_brand;
    @ProtoField(tag = 20, type = Datatype.STRING)
    public final String network_type;
    @ProtoField(tag = 21, type = Datatype.STRING)
    public final String cellular_type;
    @ProtoField(tag = 22, type = Datatype.INT32)
    public final Integer rn_version;
    @ProtoField(tag = 23, type = Datatype.STRING)
    public final String client_type;
    @ProtoField(tag = 24, type = Datatype.STRING)
    public final String zenbedex_blackbos_data;
    @ProtoField(tag = 25, type = Datatype.STRING)
    public final String app_package_name;
    @ProtoField(tag = 26, type = Datatype.BOOL)
    public final Boolean is_using_vpn;
    @ProtoField(tag = 27, type = Datatype.STRING)
    public final String carrier;
    @ProtoField(tag = 28, type = Datatype.STRING)
    public final String security_device_fingerprint;
    public DeviceInfo(Builder builder) {
        this.deviceid = builder.deviceid;
        this.machine_code = builder.machine_code;
        this.appversion = builder.appversion;
        this.pn_token = builder.pn_token;
        this.user_agent = builder.user_agent;
        this.is_rooted = builder.is_rooted;
        this.device_fingerprint = builder.device_fingerprint;
        this.is_fingerprint_tempered = builder.is_fingerprint_tempered;
        this.fingerprint_before_temper = builder.fingerprint_before_temper;
        this.longitude = builder.longitude;
        this.latitude = builder.latitude;
        this.location_setting = builder.location_setting;
        this.platform = builder.platform;
        this.source = builder.source;
        this.system_version = builder.system_version;
        this.language = builder.language;
        this.app_version_name = builder.app_version_name;
        this.device_model = builder.device_model;
        this.device_brand = builder.device_brand;
        this.network_type = builder.network_type;
        this.cellular_type = builder.cellular_type;
        this.rn_version = builder.rn_version;
        this.client_type = builder.client_type;
        this.zenbedex_blackbos_data = builder.zenbedex_blackbos_data;
        this.app_package_name = builder.app_package_name;
        this.is_using_vpn = builder.is_using_vpn;
        this.carrier = builder.carrier;
        this.security_device_fingerprint = builder.security_device_fingerprint;
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo other = (DeviceInfo) obj;
        return equals(this.deviceid, other.deviceid)
                && equals(this.machine_code, other.machine_code)
                && equals(this.appversion, other.appversion)
                && equals(this.pn_token, other.pn_token)
                && equals(this.user_agent, other.user_agent)
                && equals(this.is_rooted, other.is_rooted)
                && equals(this.device_fingerprint, other.device_fingerprint)
                && equals(this.is_fingerprint_tempered, other.is_fingerprint_tempered)
                && equals(this.fingerprint_before_temper, other.fingerprint_before_temper)
                && equals(this.longitude, other.longitude)
                && equals(this.latitude, other.latitude)
                && equals(this.location_setting, other.location_setting)
                && equals(this.platform, other.platform)
                && equals(this.source, other.source)
                && equals(this.system_version, other.system_version)
                && equals(this.language, other.language)
                && equals(this.app_version_name, other.app_version_name)
                && equals(this.device_model, other.device_model)
                && equals(this.device_brand, other.device_brand)
                && equals(this.network_type, other.network_type)
                && equals(this.cellular_type, other.cellular_type)
                && equals(this.rn_version, other.rn_version)
                && equals(this.client_type, other.client_type)
                && equals(this.zenbedex_blackbos_data, other.zenbedex_blackbos_data)
                && equals(this.app_package_name, other.app_package_name)
                && equals(this.is_using_vpn, other.is_using_vpn)
                && equals(this.carrier, other.carrier)
                && equals(this.security_device_fingerprint, other.security_device_fingerprint);
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
        result = result * 37 + (machine_code != null ? machine_code.hashCode() : 0);
        result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
        result = result * 37 + (pn_token != null ? pn_token.hashCode() : 0);
        result = result * 37 + (user_agent != null ? user_agent.hashCode() : 0);
        result = result * 37 + (is_rooted != null ? is_rooted.hashCode() : 0);
        result = result * 37 + (device_fingerprint != null ? device_fingerprint.hashCode() : 0);
        result = result * 37 + (is_fingerprint_tempered != null ? is_fingerprint_tempered.hashCode() : 0);
        result = result * 37 + (fingerprint_before_temper != null ? fingerprint_before_temper.hashCode() : 0);
        result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
        result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
        result = result * 37 + (location_setting != null ? location_setting.hashCode() : 0);
        result = result * 37 + (platform != null ? platform.hashCode() : 0);
        result = result * 37 + (source != null ? source.hashCode() : 0);
        result = result * 37 + (system_version != null ? system_version.hashCode() : 0);
        result = result * 37 + (language != null ? language.hashCode() : 0);
        result = result * 37 + (app_version_name != null ? app_version_name.hashCode() : 0);
        result = result * 37 + (device_model != null ? device_model.hashCode() : 0);
        result = result * 37 + (device_brand != null ? device_brand.hashCode() : 0);
        result = result * 37 + (network_type != null ? network_type.hashCode() : 0);
        result = result * 37 + (cellular_type != null ? cellular_type.hashCode() : 0);
        result = result * 37 + (rn_version != null ? rn_version.hashCode() : 0);
        result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
        result = result * 37 + (zenbedex_blackbos_data != null ? zenbedex_blackbos_data.hashCode() : 0);
        result = result * 37 + (app_package_name != null ? app_package_name.hashCode() : 0);
        result = result * 37 + (is_using_vpn != null ? is_using_vpn.hashCode() : 0);
        result = result * 37 + (carrier != null ? carrier.hashCode() : 0);
        result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<DeviceInfo> {
        public ByteString deviceid;
        public String machine_code;
        public Integer appversion;
        public ByteString pn_token;
        public String user_agent;
        public Boolean is_rooted;
        public ByteString device_fingerprint;
        public Boolean is_fingerprint_tempered;
        public ByteString fingerprint_before_temper;
        public Float longitude;
        public Float latitude;
        public Integer location_setting;
        public Integer platform;
        public String source;
        public String system_version;
        public String language;
        public String app_version_name;
        public String device_model;
        public String device_brand;
        public String network_type;
        public String cellular_type;
        public Integer rn_version;
        public String client_type;
        public String zenbedex_blackbos_data;
        public String app_package_name;
        public Boolean is_using_vpn;
        public String carrier;
        public String security_device_fingerprint;

        public Builder() {
        }

        public Builder(DeviceInfo message) {
            super(message);
            if (message != null) {
                this.deviceid = message.deviceid;
                this.machine_code = message.machine_code;
                this.appversion = message.appversion;
                this.pn_token = message.pn_token;
                this.user_agent = message.user_agent;
                this.is_rooted = message.is_rooted;
                this.device_fingerprint = message.device_fingerprint;
                this.is_fingerprint_tempered = message.is_fingerprint_tempered;
                this.fingerprint_before_temper = message.fingerprint_before_temper;
                this.longitude = message.longitude;
                this.latitude = message.latitude;
                this.location_setting = message.location_setting;
                this.platform = message.platform;
                this.source = message.source;
                this.system_version = message.system_version;
                this.language = message.language;
                this.app_version_name = message.app_version_name;
                this.device_model = message.device_model;
                this.device_brand = message.device_brand;
                this.network_type = message.network_type;
                this.cellular_type = message.cellular_type;
                this.rn_version = message.rn_version;
                this.client_type = message.client_type;
                this.zenbedex_blackbos_data = message.zenbedex_blackbos_data;
                this.app_package_name = message.app_package_name;
                this.is_using_vpn = message.is_using_vpn;
                this.carrier = message.carrier;
                this.security_device_fingerprint = message.security_device_fingerprint;
            }
        }

        public Builder deviceid(ByteString value) {
            this.deviceid = value;
            return this;
        }

        public Builder machine_code(String value) {
            this.machine_code = value;
            return this;
        }

        public Builder appversion(Integer value) {
            this.appversion = value;
            return this;
        }

        public Builder pn_token(ByteString value) {
            this.pn_token = value;
            return this;
        }

        public Builder user_agent(String value) {
            this.user_agent = value;
            return this;
        }

        public Builder is_rooted(Boolean value) {
            this.is_rooted = value;
            return this;
        }

        public Builder device_fingerprint(ByteString value) {
            this.device_fingerprint = value;
            return this;
        }

        public Builder is_fingerprint_tempered(Boolean value) {
            this.is_fingerprint_tempered = value;
            return this;
        }

        public Builder fingerprint_before_temper(ByteString value) {
            this.fingerprint_before_temper = value;
            return this;
        }

        public Builder longitude(Float value) {
            this.longitude = value;
            return this;
        }

        public Builder latitude(Float value) {
            this.latitude = value;
            return this;
        }

        public Builder location_setting(Integer value) {
            this.location_setting = value;
            return this;
        }

        public Builder platform(Integer value) {
            this.platform = value;
            return this;
        }

        public Builder source(String value) {
            this.source = value;
            return this;
        }

        public Builder system_version(String value) {
            this.system_version = value;
            return this;
        }

        public Builder language(String value) {
            this.language = value;
            return this;
        }

        public Builder app_version_name(String value) {
            this.app_version_name = value;
            return this;
        }

        public Builder device_model(String value) {
            this.device_model = value;
            return this;
        }

        public Builder device_brand(String value) {
            this.device_brand = value;
            return this;
        }

        public Builder network_type(String value) {
            this.network_type = value;
            return this;
        }

        public Builder cellular_type(String value) {
            this.cellular_type = value;
            return this;
        }

        public Builder rn_version(Integer value) {
            this.rn_version = value;
            return this;
        }

        public Builder client_type(String value) {
            this.client_type = value;
            return this;
        }

        public Builder zenbedex_blackbos_data(String value) {
            this.zenbedex_blackbos_data = value;
            return this;
        }

        public Builder app_package_name(String value) {
            this.app_package_name = value;
            return this;
        }

        public Builder is_using_vpn(Boolean value) {
            this.is_using_vpn = value;
            return this;
        }

        public Builder carrier(String value) {
            this.carrier = value;
            return this;
        }

        public Builder security_device_fingerprint(String value) {
            this.security_device_fingerprint = value;
            return this;
        }

        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }
}

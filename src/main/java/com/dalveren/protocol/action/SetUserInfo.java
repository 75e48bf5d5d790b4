package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Tells the core server about the logged-in driver's device: push token, language, country, app
 * version and the device details in ext.
 */
public final class SetUserInfo extends Message {

	public static final long serialVersionUID = 0L;

	private SetUserInfo(Builder builder) {
		this(builder.requestid, builder.deviceid, builder.pn_token, builder.language,
				builder.machine_code, builder.country, builder.appversion, builder.ext);
		setBuilder(builder);
	}

	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = BYTES)
	public final ByteString deviceid;

	@ProtoField(tag = 3, type = BYTES)
	public final ByteString pn_token;

	@ProtoField(tag = 4, type = STRING)
	public final String language;

	@ProtoField(tag = 5, type = STRING)
	public final String machine_code;

	@ProtoField(tag = 6, type = STRING)
	public final String country;

	@ProtoField(tag = 7, type = INT32)
	public final Integer appversion;

	@ProtoField(tag = 8)
	public final DeviceExt ext;

	public SetUserInfo(String requestid, ByteString deviceid, ByteString pn_token, String language,
			String machine_code, String country, Integer appversion, DeviceExt ext) {
		this.requestid = requestid;
		this.deviceid = deviceid;
		this.pn_token = pn_token;
		this.language = language;
		this.machine_code = machine_code;
		this.country = country;
		this.appversion = appversion;
		this.ext = ext;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof SetUserInfo)) return false;
		SetUserInfo o = (SetUserInfo) obj;
		return equals(requestid, o.requestid) && equals(deviceid, o.deviceid)
				&& equals(pn_token, o.pn_token) && equals(language, o.language)
				&& equals(machine_code, o.machine_code) && equals(country, o.country)
				&& equals(appversion, o.appversion) && equals(ext, o.ext);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
			result = result * 37 + (pn_token != null ? pn_token.hashCode() : 0);
			result = result * 37 + (language != null ? language.hashCode() : 0);
			result = result * 37 + (machine_code != null ? machine_code.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
			result = result * 37 + (ext != null ? ext.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<SetUserInfo> {

		public String requestid;
		public ByteString deviceid;
		public ByteString pn_token;
		public String language;
		public String machine_code;
		public String country;
		public Integer appversion;
		public DeviceExt ext;

		public Builder() {
			super();
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder deviceid(ByteString deviceid) {
			this.deviceid = deviceid;
			return this;
		}

		public Builder pn_token(ByteString pn_token) {
			this.pn_token = pn_token;
			return this;
		}

		public Builder language(String language) {
			this.language = language;
			return this;
		}

		public Builder machine_code(String machine_code) {
			this.machine_code = machine_code;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		public Builder appversion(Integer appversion) {
			this.appversion = appversion;
			return this;
		}

		public Builder ext(DeviceExt ext) {
			this.ext = ext;
			return this;
		}

		@Override
		public SetUserInfo build() {
			return new SetUserInfo(this);
		}
	}
}

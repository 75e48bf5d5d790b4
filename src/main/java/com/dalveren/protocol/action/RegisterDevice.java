package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Registers a device's push token with the core server before anyone has logged in on it.
 */
public final class RegisterDevice extends Message {

	public static final long serialVersionUID = 0L;

	private RegisterDevice(Builder builder) {
		this(builder.requestid, builder.deviceid, builder.pn_token, builder.machine_code,
				builder.country);
		setBuilder(builder);
	}

	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = BYTES)
	public final ByteString deviceid;

	@ProtoField(tag = 3, type = BYTES)
	public final ByteString pn_token;

	@ProtoField(tag = 4, type = STRING)
	public final String machine_code;

	@ProtoField(tag = 5, type = STRING)
	public final String country;

	public RegisterDevice(String requestid, ByteString deviceid, ByteString pn_token,
			String machine_code, String country) {
		this.requestid = requestid;
		this.deviceid = deviceid;
		this.pn_token = pn_token;
		this.machine_code = machine_code;
		this.country = country;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof RegisterDevice)) return false;
		RegisterDevice o = (RegisterDevice) obj;
		return equals(requestid, o.requestid) && equals(deviceid, o.deviceid)
				&& equals(pn_token, o.pn_token) && equals(machine_code, o.machine_code)
				&& equals(country, o.country);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
			result = result * 37 + (pn_token != null ? pn_token.hashCode() : 0);
			result = result * 37 + (machine_code != null ? machine_code.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<RegisterDevice> {

		public String requestid;
		public ByteString deviceid;
		public ByteString pn_token;
		public String machine_code;
		public String country;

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

		public Builder machine_code(String machine_code) {
			this.machine_code = machine_code;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		@Override
		public RegisterDevice build() {
			return new RegisterDevice(this);
		}
	}
}

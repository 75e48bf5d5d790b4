package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * The device part of a set-user-info command: device id, fingerprint (and the one before it was
 * tampered with, if it was), user agent and whether the device is rooted.
 */
public final class DeviceExt extends Message {

	public static final long serialVersionUID = 0L;

	private DeviceExt(Builder builder) {
		this(builder.deviceid, builder.device_fingerprint, builder.user_agent, builder.is_rooted,
				builder.is_fingerprint_tempered, builder.fingerprint_before_temper);
		setBuilder(builder);
	}

	@ProtoField(tag = 1, type = BYTES)
	public final ByteString deviceid;

	@ProtoField(tag = 2, type = BYTES)
	public final ByteString device_fingerprint;

	@ProtoField(tag = 3, type = STRING)
	public final String user_agent;

	@ProtoField(tag = 4, type = BOOL)
	public final Boolean is_rooted;

	@ProtoField(tag = 5, type = BOOL)
	public final Boolean is_fingerprint_tempered;

	@ProtoField(tag = 6, type = BYTES)
	public final ByteString fingerprint_before_temper;

	public DeviceExt(ByteString deviceid, ByteString device_fingerprint, String user_agent,
			Boolean is_rooted, Boolean is_fingerprint_tempered, ByteString fingerprint_before_temper) {
		this.deviceid = deviceid;
		this.device_fingerprint = device_fingerprint;
		this.user_agent = user_agent;
		this.is_rooted = is_rooted;
		this.is_fingerprint_tempered = is_fingerprint_tempered;
		this.fingerprint_before_temper = fingerprint_before_temper;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof DeviceExt)) return false;
		DeviceExt o = (DeviceExt) obj;
		return equals(deviceid, o.deviceid) && equals(device_fingerprint, o.device_fingerprint)
				&& equals(user_agent, o.user_agent) && equals(is_rooted, o.is_rooted)
				&& equals(is_fingerprint_tempered, o.is_fingerprint_tempered)
				&& equals(fingerprint_before_temper, o.fingerprint_before_temper);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = deviceid != null ? deviceid.hashCode() : 0;
			result = result * 37 + (device_fingerprint != null ? device_fingerprint.hashCode() : 0);
			result = result * 37 + (user_agent != null ? user_agent.hashCode() : 0);
			result = result * 37 + (is_rooted != null ? is_rooted.hashCode() : 0);
			result = result * 37 + (is_fingerprint_tempered != null ? is_fingerprint_tempered.hashCode() : 0);
			result = result * 37 + (fingerprint_before_temper != null ? fingerprint_before_temper.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<DeviceExt> {

		public ByteString deviceid;
		public ByteString device_fingerprint;
		public String user_agent;
		public Boolean is_rooted;
		public Boolean is_fingerprint_tempered;
		public ByteString fingerprint_before_temper;

		public Builder() {
			super();
		}

		public Builder deviceid(ByteString deviceid) {
			this.deviceid = deviceid;
			return this;
		}

		public Builder device_fingerprint(ByteString device_fingerprint) {
			this.device_fingerprint = device_fingerprint;
			return this;
		}

		public Builder user_agent(String user_agent) {
			this.user_agent = user_agent;
			return this;
		}

		public Builder is_rooted(Boolean is_rooted) {
			this.is_rooted = is_rooted;
			return this;
		}

		public Builder is_fingerprint_tempered(Boolean is_fingerprint_tempered) {
			this.is_fingerprint_tempered = is_fingerprint_tempered;
			return this;
		}

		public Builder fingerprint_before_temper(ByteString fingerprint_before_temper) {
			this.fingerprint_before_temper = fingerprint_before_temper;
			return this;
		}

		@Override
		public DeviceExt build() {
			return new DeviceExt(this);
		}
	}
}

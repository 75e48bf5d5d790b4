/*
 * Carries four optional numeric protobuf fields of a VAT breakdown as an immutable Wire message:
 * three signed 64-bit amounts and an unsigned 32-bit rate. Values flow from the Builder's public
 * fields through the four-argument constructor, which stores them as given, null included. equals
 * compares all four fields. hashCode combines them with a multiplier of 37 and caches the result
 * in the base class's hashCode field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VATInfo extends Message {

	public static final Long DEFAULT_VAT_AMOUNT = 0L;
	public static final Integer DEFAULT_VAT_RATE = 0;
	/**
	 * The seller and exemption defaults chain back to DEFAULT_VAT_AMOUNT, so all three amount
	 * defaults are 0L.
	 */
	public static final Long DEFAULT_SELLER_VAT_AMOUNT = DEFAULT_VAT_AMOUNT;
	public static final Long DEFAULT_VAT_EXEMPTION_AMOUNT = DEFAULT_SELLER_VAT_AMOUNT;

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long vat_amount;

	/**
	 * UINT32 is held in a signed Integer, so wire values above Integer.MAX_VALUE read as negative
	 * numbers in Java.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final Integer vat_rate;

	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long seller_vat_amount;

	@ProtoField(tag = 4, type = Message.Datatype.INT64)
	public final Long vat_exemption_amount;

	public VATInfo(Builder builder) {
		this(builder.vat_amount, builder.vat_rate, builder.seller_vat_amount, builder.vat_exemption_amount);
		setBuilder(builder);
	}

	/**
	 * No defaults are substituted here, so a field left unset on the Builder stays null in the
	 * message.
	 */
	public VATInfo(Long vat_amount, Integer vat_rate, Long seller_vat_amount, Long vat_exemption_amount) {
		this.vat_amount = vat_amount;
		this.vat_rate = vat_rate;
		this.seller_vat_amount = seller_vat_amount;
		this.vat_exemption_amount = vat_exemption_amount;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof VATInfo)) {
			return false;
		}
		VATInfo o = (VATInfo) other;
		return equals(vat_amount, o.vat_amount) && equals(vat_rate, o.vat_rate)
				&& equals(seller_vat_amount, o.seller_vat_amount)
				&& equals(vat_exemption_amount, o.vat_exemption_amount);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Worked example: vat_amount 5 and vat_rate 20, with the other two null, give 5, then
		// 5*37+20=205, then 205*37=7585, then 7585*37=280645. If every field is null the hash is
		// 0, which equals the not-yet-computed marker, so it is recomputed on each call.
		if (result == 0) {
			int hash = vat_amount != null ? vat_amount.hashCode() : 0;
			hash = hash * 37 + (vat_rate != null ? vat_rate.hashCode() : 0);
			hash = hash * 37 + (seller_vat_amount != null ? seller_vat_amount.hashCode() : 0);
			hash = hash * 37 + (vat_exemption_amount != null ? vat_exemption_amount.hashCode() : 0);
			result = hash;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<VATInfo> {

		public Long vat_amount;
		public Integer vat_rate;
		public Long seller_vat_amount;
		public Long vat_exemption_amount;

		public Builder() {
			super();
		}

		public Builder(VATInfo message) {
			super(message);
			// A null message leaves all four fields null, the same as the no-argument constructor.
			if (message == null) {
				return;
			}
			this.vat_amount = message.vat_amount;
			this.vat_rate = message.vat_rate;
			this.seller_vat_amount = message.seller_vat_amount;
			this.vat_exemption_amount = message.vat_exemption_amount;
		}

		public Builder vat_amount(Long vat_amount) {
			this.vat_amount = vat_amount;
			return this;
		}

		public Builder vat_rate(Integer vat_rate) {
			this.vat_rate = vat_rate;
			return this;
		}

		public Builder seller_vat_amount(Long seller_vat_amount) {
			this.seller_vat_amount = seller_vat_amount;
			return this;
		}

		public Builder vat_exemption_amount(Long vat_exemption_amount) {
			this.vat_exemption_amount = vat_exemption_amount;
			return this;
		}

		@Override
		public VATInfo build() {
			return new VATInfo(this);
		}
	}

}

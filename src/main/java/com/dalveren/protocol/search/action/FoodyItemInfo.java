/*
 * Immutable Wire message with a single optional int64 count field. The nested Builder's build()
 * passes that value through the private constructor to the public one, then calls setBuilder.
 * Equality and the cached hash depend only on that count.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FoodyItemInfo extends Message {

	/**
	 * The 0L default describes an absent count, and the field itself stays null when unset.
	 */
	public static final Long DEFAULT_TOTAL_COUNT = 0L;

	public static final long serialVersionUID = 0L;
	@ProtoField(tag = 1, type = Datatype.INT64)
	public final Long total_count;



	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof FoodyItemInfo)) {
			return false;
		}
		FoodyItemInfo o = (FoodyItemInfo)obj;
		return equals(total_count, o.total_count);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Long.hashCode XORs the high and low 32 bits, so a count of 7 hashes to 7. A null
			// count hashes to 0, which is recomputed on every call.
			result = total_count != null ? total_count.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public FoodyItemInfo(Long total_count) {
		this.total_count = total_count;
	}

	private FoodyItemInfo(Builder builder) {
		this(builder.total_count);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<FoodyItemInfo> {

		public Long total_count;

		public Builder() {
		}

		public Builder(FoodyItemInfo message) {
			super(message);
			if (message == null) {
				return;
			}
			this.total_count = message.total_count;
		}

		public Builder total_count(Long value) {
			this.total_count = value;
			return this;
		}
		@Override
		public FoodyItemInfo build() {
			return new FoodyItemInfo(this);
		}
	}
}

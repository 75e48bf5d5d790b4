/*
 * Holds one repeated protobuf field of UserAttribute messages as a Wire message. It is built
 * either straight from a list or through the nested Builder, whose field is read once at
 * construction. Equality and the cached hash depend only on that list.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserPurchaseRules extends Message {

	/**
	 * This empty-list default is not applied by the constructors shown, which store whatever
	 * immutableCopyOf returns.
	 */
	public static final List<UserAttribute> DEFAULT_USER_ATTRIBUTES = Collections.emptyList();

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, label = Label.REPEATED, messageType = UserAttribute.class)
	public final List<UserAttribute> user_attributes;

	public UserPurchaseRules(Builder builder) {
		this(builder.user_attributes);
		setBuilder(builder);
	}

	public UserPurchaseRules(List<UserAttribute> user_attributes) {
		this.user_attributes = immutableCopyOf(user_attributes);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof UserPurchaseRules)) {
			return false;
		}
		UserPurchaseRules o = (UserPurchaseRules) other;
		return equals(user_attributes, o.user_attributes);
	}

	@Override
	public int hashCode() {
		// The hashCode field belongs to the base class and caches the result, with 0 meaning not
		// yet computed.
		int result = hashCode;
		if (result == 0) {
			// A null list hashes to 1, not 0, so the value is still cached. An empty list also
			// hashes to 1 under the List contract.
			result = user_attributes != null ? user_attributes.hashCode() : 1;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UserPurchaseRules> {

		public List<UserAttribute> user_attributes;

		public Builder() {
			super();
		}

		public Builder(UserPurchaseRules message) {
			super(message);
			if (message == null) {
				return;
			}
			this.user_attributes = copyOf(message.user_attributes);
		}

		public Builder user_attributes(List<UserAttribute> user_attributes) {
			// The list passes through checkForNulls before it is stored.
			this.user_attributes = checkForNulls(user_attributes);
			return this;
		}

		@Override
		public UserPurchaseRules build() {
			return new UserPurchaseRules(this);
		}
	}

}

/*
 * Wire protobuf message that wraps a request id, a token and a repeated list of CartChangeItemInfo
 * entries, at tags 1 to 3. The Builder collects them, and its changeinfo setter passes the list
 * through checkForNulls. build() sends the values through the private constructor, which stores
 * the list via immutableCopyOf before setBuilder attaches the builder's base state. Unlike
 * CartChangeItemInfo, this message declares no required fields, so build() runs no required-field
 * check.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class CartChangeItemModel extends Message {

	public static final String DEFAULT_REQUESTID = "";
	public static final String DEFAULT_TOKEN = "";
	public static final List<CartChangeItemInfo> DEFAULT_CHANGEINFO = Collections.emptyList();

	public static final long serialVersionUID = 0L;

	/**
	 * Hide constructor
	 */
	private CartChangeItemModel(Builder builder) {
		this(builder.requestid, builder.token, builder.changeinfo);
		setBuilder(builder);
	}

	/**
	 *  Tag  requestid = 1;
	 */
	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	/**
	 *  Tag  token = 2;
	 */
	@ProtoField(tag = 2, type = STRING)
	public final String token;

	/**
	 *  Tag  changeinfo = 3;
	 */
	@ProtoField(label = REPEATED, messageType = CartChangeItemInfo.class, tag = 3)
	public final List<CartChangeItemInfo> changeinfo;

	public CartChangeItemModel(String requestid, String token, List<CartChangeItemInfo> changeinfo) {
		this.requestid = requestid;
		this.token = token;
		this.changeinfo = immutableCopyOf(changeinfo);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof CartChangeItemModel)) return false;
		CartChangeItemModel o = (CartChangeItemModel) obj;
		return equals(requestid, o.requestid)
				&& equals(token, o.token)
				&& equals(changeinfo, o.changeinfo);
	}

	@Override
	public int hashCode() {
		int code = hashCode;
		// The hash is (requestid*37 + token)*37 + changeinfo, with null strings counting as 0 but
		// a null list as 1. With both strings null and an empty list, the empty List's hash of 1
		// gives (0*37+0)*37+1 = 1.
		return code != 0 ? code :
		(hashCode = (((requestid != null ? requestid.hashCode() : 0) * 37
				+ (token != null ? token.hashCode() : 0)) * 37
				+ (changeinfo != null ? changeinfo.hashCode() : 1)));
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<CartChangeItemModel> {

		public String requestid;
		public String token;
		public List<CartChangeItemInfo> changeinfo;

		public Builder() {
			super();
		}

		public Builder(CartChangeItemModel message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.token = message.token;
			this.changeinfo = copyOf(message.changeinfo);
		}

		/**
		 *   requestid = 1;
		 */
		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		/**
		 *   token = 2;
		 */
		public Builder token(String token) {
			this.token = token;
			return this;
		}

		/**
		 *   changeinfo = 3;
		 */
		public Builder changeinfo(List<CartChangeItemInfo> changeinfo) {
			this.changeinfo = checkForNulls(changeinfo);
			return this;
		}

		@Override
		public CartChangeItemModel build() {
			return new CartChangeItemModel(this);
		}
	}
}

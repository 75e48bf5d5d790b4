/*
 * Protobuf enum with two constants numbered 0 and 1 on the wire, as returned by getValue().
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum EntryPoint implements ProtoEnum {
	ShopBySearch(0),
	ShopByPDP(1);

	public final int value;

	private EntryPoint(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}

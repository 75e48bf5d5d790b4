/*
 * Protobuf enum with two filter options numbered 1 and 2 on the wire, and no constant has the
 * number 0.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum InstallmentFilterOption implements ProtoEnum {
	CREDIT_CARD(1),
	NON_CREDIT_CARD(2);

	public final int value;

	private InstallmentFilterOption(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}

/*
 * Maps three duration units to the protobuf enum numbers 1 to 3, which getValue returns.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

public enum ValidDurationType implements ProtoEnum {

	DAYS(1),

	HOURS(2),

	MINUTES(3);

	public final int value;

	private ValidDurationType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

}

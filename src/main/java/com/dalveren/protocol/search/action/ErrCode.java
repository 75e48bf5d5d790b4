/*
 * Protobuf enum for a result code, where Success is 0 and InternalError is 1 on the wire.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum ErrCode implements ProtoEnum {
	Success(0),
	InternalError(1);

	public final int value;

	private ErrCode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}

package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

/**
 * The trace a server notification carries, named by its id.
 */
public final class TraceContext extends Message {

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = STRING)
	public final String trace_id;

	private TraceContext(Builder builder) {
		this.trace_id = builder.trace_id;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TraceContext)) return false;
		TraceContext o = (TraceContext) obj;
		return equals(trace_id, o.trace_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (trace_id != null ? trace_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<TraceContext> {

		public String trace_id;

		public Builder() {
			super();
		}

		public Builder(TraceContext message) {
			super(message);
			if (message == null) return;
			this.trace_id = message.trace_id;
		}

		public Builder trace_id(String trace_id) {
			this.trace_id = trace_id;
			return this;
		}

		@Override
		public TraceContext build() {
			return new TraceContext(this);
		}
	}
}

/*
 * Immutable Wire protobuf message that pairs a cluster id with its name, both optional strings
 * under tags 1 and 2. It is filled through its Builder, and hashCode caches a value computed from
 * both fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 集群信息
 */
public final class ClusterRecord extends Message {

    /**
     * Defaults for absent fields; nothing here applies them, so unset fields stay null.
     */
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_NAME = "";

    public static final long serialVersionUID = 0L;

	/** 集群 id */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String id;

    /** 集群名字 */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String name;

    public ClusterRecord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public ClusterRecord(Builder builder) {
        this(builder.id, builder.name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClusterRecord)) return false;
        ClusterRecord o = (ClusterRecord) other;
        return equals(id, o.id)
                && equals(name, o.name);
    }

    @Override
    public int hashCode() {
        // For example, id "a" with a null name gives 97*37 + 0 = 3589. Two null fields give 0,
        // which is recomputed on every call because 0 marks an empty cache.
        int result = hashCode;
        if (result == 0) {
            result = id != null ? id.hashCode() : 0;
            result = result * 37 + (name != null ? name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ClusterRecord> {

        public String id;
        public String name;

        public Builder() {
			super();
        }

        public Builder(ClusterRecord message) {
            super(message);
            // A null message leaves both id and name null.
            if (message == null) return;
            this.id = message.id;
            this.name = message.name;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public ClusterRecord build() {
			return new ClusterRecord(this);
        }
    }

}

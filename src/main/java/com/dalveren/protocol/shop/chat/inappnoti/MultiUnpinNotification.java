/*
 * Immutable Wire protobuf message holding one repeated uint64 field, the conversation_ids list
 * under tag 1. A Builder gathers the ids, from its setter or from an existing message, and build()
 * passes them to the list constructor before setBuilder links the two. equals and hashCode depend
 * only on that list.
 */
package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MultiUnpinNotification extends Message {
    public static final List<Long> DEFAULT_CONVERSATION_IDS;
    public static final long serialVersionUID = 0;
    
    /**
     * A uint64 is carried in a Java long, so an id above Long.MAX_VALUE shows up here as a
     * negative number.
     */
    @ProtoField(label = Label.REPEATED, tag = 1, type = Datatype.UINT64)
    public final List<Long> conversation_ids;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MultiUnpinNotification)) {
            return false;
        }
        // Messages are equal when their id lists are equal according to the inherited helper;
        // nothing else is compared.
        return equals(this.conversation_ids, ((MultiUnpinNotification) obj).conversation_ids);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning unset. For ids [5],
        // the List contract gives 31*1 + Long.hashCode(5) = 36, which is stored and returned on
        // later calls.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        List list = this.conversation_ids;
        result = list != null ? list.hashCode() : 1;
        this.hashCode = result;
        return result;
    }

    static {
        List list = Collections.emptyList();
        DEFAULT_CONVERSATION_IDS = list;
    }

    public MultiUnpinNotification(List<Long> list) {
        // This is the only assignment of the final field; building from a Builder reaches it
        // through the constructor below.
        this.conversation_ids = Message.immutableCopyOf(list);
    }

    public MultiUnpinNotification(MultiUnpinNotification.Builder builder) {
        // this(...) has to run first, so the builder is linked only after the ids are in place.
        this(builder.conversation_ids);
        setBuilder(builder);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MultiUnpinNotification> {
        public List<Long> conversation_ids;

        public Builder() {
        }

        public Builder conversation_ids(List<Long> list) {
            // Stores the result of checkForNulls and returns the builder for chaining.
            this.conversation_ids = Message.Builder.checkForNulls(list);
            return this;
        }

        public Builder(MultiUnpinNotification multiUnpinNotification) {
            // The null check comes after super(...) because Java requires the super call first; a
            // null message leaves the ids unset.
            super(multiUnpinNotification);
            if (multiUnpinNotification == null) {
                return;
            }
            conversation_ids = Message.copyOf(multiUnpinNotification.conversation_ids);
        }

        @Override
        public MultiUnpinNotification build() {
            return new MultiUnpinNotification(this);
        }
    }
}

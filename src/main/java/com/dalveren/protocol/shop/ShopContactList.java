/*
 * Defines an immutable Wire protobuf message that wraps a repeated list of ShopContact entries.
 * The Builder takes the list through checkForNulls, and the constructor stores it through
 * immutableCopyOf. Equality and the cached hash depend only on that list.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ShopContactList extends Message {

    public static final class Builder extends com.squareup.wire.Message.Builder<ShopContactList> {

        /**
         * Holds whatever list the builder was last given, or null if none was set.
         */
        public List<ShopContact> contact;

        public Builder() {}

        public Builder(ShopContactList message) {
            super(message);
            if (message == null) {
                return;
            }
            // Uses copyOf, so the builder keeps its own list rather than sharing the message's
            // field.
            this.contact = copyOf(message.contact);
        }

        public Builder contact(List<ShopContact> val) {
            // Passing the list through checkForNulls makes the setter reject a list that holds
            // null entries, before build() is ever called.
            this.contact = checkForNulls(val);
            return this;
        }

        @Override
        public com.dalveren.protocol.shop.ShopContactList build() {
            return new com.dalveren.protocol.shop.ShopContactList(this);
        }
    }

    public static final long serialVersionUID = 0L;
    public static final List<ShopContact> DEFAULT_CONTACT =
            Collections.emptyList();

    /**
     * REPEATED means each ShopContact is encoded as its own occurrence of tag 1, and messageType
     * tells Wire which class to decode each element into.
     */
    @ProtoField(
        tag = 1,
        label = Label.REPEATED,
        messageType = com.dalveren.protocol.shop.ShopContact.class)
    public final List<ShopContact> contact;

    public ShopContactList(List<ShopContact> contact) {
        // All construction paths, including the builder path, store the list through
        // immutableCopyOf rather than keeping the caller's reference directly.
        this.contact = immutableCopyOf(contact);
    }

    public ShopContactList(Builder builder) {
        this(builder.contact);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof com.dalveren.protocol.shop.ShopContactList)) {
            return false;
        }
        com.dalveren.protocol.shop.ShopContactList o =
                (com.dalveren.protocol.shop.ShopContactList) obj;
        return equals(contact, o.contact);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1, the same value java.util.List.hashCode gives an empty list,
            // so the two cases produce matching hashes.
            result = contact != null ? contact.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }
}

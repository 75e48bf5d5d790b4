/*
 * Immutable Wire protobuf message carrying four optional numeric fields that record where a chat
 * message came from. It is built either through the four-argument constructor or by filling a
 * Builder and calling build(), which goes through the Builder constructor. Fields keep whatever
 * was passed, null included. The DEFAULT_ constants hold the zero values a reader can fall back
 * to. Equality and hashing both cover all four fields, and the hash is cached after first use.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 消息的来源，如shopid、itemid、orderid、entry_point
 */
public final class ChatReferer extends Message {

    public static final long serialVersionUID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    /**
     * The chained initialisers make all three Long defaults the same boxed 0L.
     */
    public static final Long DEFAULT_ITEMID = DEFAULT_SHOPID;
    public static final Long DEFAULT_ORDERID = DEFAULT_ITEMID;
    public static final Integer DEFAULT_ENTRY_POINT = 0;
    /**
     * Tag numbers fix each field's identity in the encoded bytes, so changing one breaks reading
     * data written with the old number.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long shopid;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long itemid;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long orderid;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer entry_point;

    @Override
    public boolean equals(Object obj) {
        if ((obj == this)) {
            return true;
        }
        if (!(obj instanceof ChatReferer)) {
            return false;
        }
        ChatReferer other = (ChatReferer) obj;
        return (equals(shopid, other.shopid)) && (equals(itemid, other.itemid)) && (equals(orderid, other.orderid)) && (equals(entry_point, other.entry_point));
    }

    @Override
    public int hashCode() {
        // The inherited field caches the hash, and 0 means not yet computed. A message whose hash
        // really is 0, such as one with every field null, is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = shopid != null ? shopid.hashCode() : 0;
            // Example: shopid 1 with the rest null gives 1, then 37, then 1369, and finally 50653.
            result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (entry_point != null ? entry_point.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public ChatReferer(Long shopid, Long itemid, Long orderid, Integer entry_point) {
        this.shopid = shopid;
        this.itemid = itemid;
        this.orderid = orderid;
        this.entry_point = entry_point;
    }

    public ChatReferer(Builder builder) {
        this(builder.shopid, builder.itemid, builder.orderid, builder.entry_point);
        // Runs after the fields are assigned, handing the builder to the Wire base class.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatReferer> {

        public Long shopid;
        public Long itemid;
        public Long orderid;
        public Integer entry_point;

        public Builder() {
        }

        public Builder(ChatReferer message) {
            super(message);
            // A null source leaves every field null, the same as the no-argument constructor.
            if (message == null) {
                return;
            }
            this.shopid = message.shopid;
            this.itemid = message.itemid;
            this.orderid = message.orderid;
            this.entry_point = message.entry_point;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        public Builder entry_point(Integer entry_point) {
            this.entry_point = entry_point;
            return this;
        }

        @Override
        public ChatReferer build() {
            // No field is checked, so a builder with nothing set yields a message whose fields are
            // all null.
            return new ChatReferer(this);
        }
    }
}

/*
 * Immutable Wire message pairing an int64 shop_id (tag 1) with a repeated ChatProductInfo list
 * (tag 2). It is built through the Builder, the field constructor and setBuilder in turn; equals
 * compares both fields, and hashCode is computed once and cached.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgItemList extends Message {

    public static final Long DEFAULT_SHOP_ID = 0L;
    public static final List<ChatProductInfo> DEFAULT_CHAT_PRODUCT_INFOS = Collections.emptyList();

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, label = com.squareup.wire.Message.Label.REPEATED, messageType = ChatProductInfo.class)
    public final List<ChatProductInfo> chat_product_infos;

    public ChatMsgItemList(Builder builder) {
        this(builder.shop_id, builder.chat_product_infos);
        setBuilder(builder);
    }

    /**
     * shop_id is kept as given, null included, while the list goes through immutableCopyOf rather
     * than being held directly.
     */
    public ChatMsgItemList(Long shop_id, List<ChatProductInfo> chat_product_infos) {
        this.shop_id = shop_id;
        this.chat_product_infos = immutableCopyOf(chat_product_infos);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgItemList)) return false;
        ChatMsgItemList o = (ChatMsgItemList) obj;
        return equals(shop_id, o.shop_id)
                && equals(chat_product_infos, o.chat_product_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A null list adds 1, and an empty list also hashes to 1, so null and empty lists give the
        // same hash even if equals tells them apart. Example: shop_id 7 with an empty list gives
        // 7*37+1 = 260.
        if (result == 0) {
            result = shop_id != null ? shop_id.hashCode() : 0;
            result = result * 37 + (chat_product_infos != null ? chat_product_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgItemList> {
        
        public Long shop_id;
        public List<ChatProductInfo> chat_product_infos;

        public Builder() {
            super();
        }

        /**
         * Only the list passes through copyOf; the shop_id value is taken directly.
         */
        public Builder(ChatMsgItemList message) {
            super(message);
            if (message == null) return;
            this.shop_id = message.shop_id;
            this.chat_product_infos = copyOf(message.chat_product_infos);
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        /**
         * The list is screened with checkForNulls; the shop_id setter accepts anything, null
         * included.
         */
        public Builder chat_product_infos(List<ChatProductInfo> chat_product_infos) {
            this.chat_product_infos = checkForNulls(chat_product_infos);
            return this;
        }

        @Override
        public ChatMsgItemList build() {
            return new ChatMsgItemList(this);
        }
    }
}

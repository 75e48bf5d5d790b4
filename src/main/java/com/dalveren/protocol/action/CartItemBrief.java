/*
 * Describes one cart line as a Wire protobuf message: an item id, quantity, model id, add-on deal
 * id and item group id under tags 1 to 5, of which only itemid is marked REQUIRED. Instances are
 * immutable and built through the nested Builder, whose build checks required fields before
 * handing itself to the constructor. equals and hashCode cover all five fields, so two briefs
 * differ if any id or the quantity differs.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CartItemBrief extends Message {

    public static final Long    DEFAULT_ITEMID           = 0L;
    public static final Integer DEFAULT_QUANTITY         = 0;
    /**
     * Each default chains to the one above it, so all four Long defaults resolve to 0L; the
     * constructors don't apply them, so an unset field stays null.
     */
    public static final Long    DEFAULT_MODELID          = CartItemBrief.DEFAULT_ITEMID;
    public static final Long    DEFAULT_ADD_ON_DEAL_ID   = CartItemBrief.DEFAULT_MODELID;
    public static final Long    DEFAULT_ITEM_GROUP_ID    = CartItemBrief.DEFAULT_ADD_ON_DEAL_ID;

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64, label = Message.Label.REQUIRED)
    public final Long itemid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer quantity;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long modelid;

    /**
     * Tag 4 is unsigned on the wire but held in a signed Long, so values above Long.MAX_VALUE show
     * up as negative numbers.
     */
    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long add_on_deal_id;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long item_group_id;

    public CartItemBrief(Long itemid, Integer quantity, Long modelid, Long add_on_deal_id, Long item_group_id) {
        super();
        this.itemid = itemid;
        this.quantity = quantity;
        this.modelid = modelid;
        this.add_on_deal_id = add_on_deal_id;
        this.item_group_id = item_group_id;
    }

    public CartItemBrief(Builder builder) {
        this(builder.itemid, builder.quantity, builder.modelid, builder.add_on_deal_id, builder.item_group_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof CartItemBrief)) return false;
        CartItemBrief o = (CartItemBrief) obj;
        return equals(itemid, o.itemid)
                && equals(quantity, o.quantity)
                && equals(modelid, o.modelid)
                && equals(add_on_deal_id, o.add_on_deal_id)
                && equals(item_group_id, o.item_group_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Cached in the inherited hashCode field, with zero meaning not yet computed. Example:
        // itemid 1, quantity 2 and the rest null give ((1*37+2)*37)*37*37 = 39*50653 = 1975467.
        if (result == 0) {
            result = itemid != null ? itemid.hashCode() : 0;
            result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
            result = result * 37 + (modelid != null ? modelid.hashCode() : 0);
            result = result * 37 + (add_on_deal_id != null ? add_on_deal_id.hashCode() : 0);
            result = result * 37 + (item_group_id != null ? item_group_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CartItemBrief> {

        public Long itemid;
        public Integer quantity;
        public Long modelid;
        public Long add_on_deal_id;
        public Long item_group_id;

        public Builder() {
            super();
        }

        /**
         * Copies every field of an existing brief so a caller can change one value and build a new
         * message; a null message leaves all fields null.
         */
        public Builder(CartItemBrief message) {
            super(message);
            if (message == null) return;
            this.itemid = message.itemid;
            this.quantity = message.quantity;
            this.modelid = message.modelid;
            this.add_on_deal_id = message.add_on_deal_id;
            this.item_group_id = message.item_group_id;
        }

        public Builder add_on_deal_id(Long add_on_deal_id) {
            this.add_on_deal_id = add_on_deal_id;
            return this;
        }

        public Builder item_group_id(Long item_group_id) {
            this.item_group_id = item_group_id;
            return this;
        }

        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder modelid(Long modelid) {
            this.modelid = modelid;
            return this;
        }

        public Builder quantity(Integer quantity) {
            this.quantity = quantity;
            return this;
        }

        @Override
        public CartItemBrief build() {
            // Fails the build when the REQUIRED field itemid is still null, so build never hands
            // the constructor a brief without an item id.
            checkRequiredFields();
            return new CartItemBrief(this);
        }
    }
}

/*
 * Defines an immutable Wire protobuf message for a shop collection record with thirteen fields:
 * 64-bit ids, 32-bit ints, strings and raw bytes. Callers fill the nested Builder field by field,
 * or seed it from an existing message, then call build(), which passes every builder field to the
 * all-fields constructor. The fields are final after that. equals and hashCode read the same
 * thirteen fields in the same order, so equal messages hash alike. The DEFAULT_ constants give
 * zero values, but no constructor here applies them, so any field left unset stays null.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ShopCollectionV2 extends Message {

    /**
     * Mutable staging area for a ShopCollectionV2; its public fields line up one-to-one with the
     * message fields, and all start as null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ShopCollectionV2> {

        public Long id;
        public Long shop_collection_id;
        public Integer shopid;
        public String collection_name;
        public Integer collection_type;
        public Integer catid;
        public String hashtag;
        public Integer sort_weight;
        public Integer collection_status;
        public Integer ctime;
        public Integer mtime;
        public ByteString collection_data;
        public ByteString collection_rule;

        public Builder() {}

        /**
         * Seeds the builder from an existing message so a caller can change a few fields and build
         * a new message; the original is left untouched because its fields are final.
         */
        public Builder(ShopCollectionV2 message) {
            super(message);
            // A null message is allowed and yields the same all-null builder as the no-argument
            // constructor.
            if (message == null) {
                return;
            }
            this.id = message.id;
            this.shop_collection_id = message.shop_collection_id;
            this.shopid = message.shopid;
            this.collection_name = message.collection_name;
            this.collection_type = message.collection_type;
            this.catid = message.catid;
            this.hashtag = message.hashtag;
            this.sort_weight = message.sort_weight;
            this.collection_status = message.collection_status;
            this.ctime = message.ctime;
            this.mtime = message.mtime;
            this.collection_data = message.collection_data;
            this.collection_rule = message.collection_rule;
        }

        /**
         * Each setter only assigns and returns this, so calls can be chained; passing null clears
         * the field.
         */
        public Builder id(Long val) {
            this.id = val;
            return this;
        }

        public Builder shop_collection_id(Long val) {
            this.shop_collection_id = val;
            return this;
        }

        public Builder shopid(Integer val) {
            this.shopid = val;
            return this;
        }

        public Builder collection_name(String val) {
            this.collection_name = val;
            return this;
        }

        public Builder collection_type(Integer val) {
            this.collection_type = val;
            return this;
        }

        public Builder catid(Integer val) {
            this.catid = val;
            return this;
        }

        public Builder hashtag(String val) {
            this.hashtag = val;
            return this;
        }

        public Builder sort_weight(Integer val) {
            this.sort_weight = val;
            return this;
        }

        public Builder collection_status(Integer val) {
            this.collection_status = val;
            return this;
        }

        public Builder ctime(Integer val) {
            this.ctime = val;
            return this;
        }

        public Builder mtime(Integer val) {
            this.mtime = val;
            return this;
        }

        public Builder collection_data(ByteString val) {
            this.collection_data = val;
            return this;
        }

        public Builder collection_rule(ByteString val) {
            this.collection_rule = val;
            return this;
        }

        /**
         * Can be called repeatedly, and each call makes a new message from whatever the builder
         * fields hold at that moment.
         */
        @Override
        public com.dalveren.protocol.shop.ShopCollectionV2 build() {
            return new com.dalveren.protocol.shop.ShopCollectionV2(this);
        }
    }

    public static final long serialVersionUID = 0L;
    /**
     * The Integer defaults are chained to one another, so every Integer default is 0, both Long
     * defaults are 0L and both ByteString defaults are ByteString.EMPTY.
     */
    public static final Long DEFAULT_ID = 0L;
    public static final Long DEFAULT_SHOP_COLLECTION_ID = DEFAULT_ID;
    public static final Integer DEFAULT_SHOPID = 0;
    public static final String DEFAULT_COLLECTION_NAME = "";
    public static final Integer DEFAULT_COLLECTION_TYPE = DEFAULT_SHOPID;
    public static final Integer DEFAULT_CATID = DEFAULT_COLLECTION_TYPE;
    public static final String DEFAULT_HASHTAG = "";
    public static final Integer DEFAULT_SORT_WEIGHT = DEFAULT_CATID;
    public static final Integer DEFAULT_COLLECTION_STATUS = DEFAULT_SORT_WEIGHT;
    public static final Integer DEFAULT_CTIME = DEFAULT_COLLECTION_STATUS;
    public static final Integer DEFAULT_MTIME = DEFAULT_CTIME;
    public static final ByteString DEFAULT_COLLECTION_DATA = ByteString.EMPTY;
    public static final ByteString DEFAULT_COLLECTION_RULE = DEFAULT_COLLECTION_DATA;

    /**
     * Tag numbers fix each field's identity in the encoded bytes, so renumbering a tag would stop
     * existing encoded data from decoding into the right field. INT64 fields map to Long, INT32
     * fields to Integer and BYTES fields to ByteString.
     */
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long shop_collection_id;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer shopid;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String collection_name;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer collection_type;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer catid;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String hashtag;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer sort_weight;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer collection_status;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer ctime;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer mtime;

    @ProtoField(tag = 12, type = Datatype.BYTES)
    public final ByteString collection_data;

    @ProtoField(tag = 13, type = Datatype.BYTES)
    public final ByteString collection_rule;

    /**
     * Stores each argument as given, nulls included; no default is filled in and nothing is
     * validated.
     */
    public ShopCollectionV2(
            Long id,
            Long shop_collection_id,
            Integer shopid,
            String collection_name,
            Integer collection_type,
            Integer catid,
            String hashtag,
            Integer sort_weight,
            Integer collection_status,
            Integer ctime,
            Integer mtime,
            ByteString collection_data,
            ByteString collection_rule) {
        this.id = id;
        this.shop_collection_id = shop_collection_id;
        this.shopid = shopid;
        this.collection_name = collection_name;
        this.collection_type = collection_type;
        this.catid = catid;
        this.hashtag = hashtag;
        this.sort_weight = sort_weight;
        this.collection_status = collection_status;
        this.ctime = ctime;
        this.mtime = mtime;
        this.collection_data = collection_data;
        this.collection_rule = collection_rule;
    }

    /**
     * Copies the builder's current values through the all-fields constructor, so later setter
     * calls on the builder do not change this message.
     */
    public ShopCollectionV2(Builder builder) {
        this(
                builder.id,
                builder.shop_collection_id,
                builder.shopid,
                builder.collection_name,
                builder.collection_type,
                builder.catid,
                builder.hashtag,
                builder.sort_weight,
                builder.collection_status,
                builder.ctime,
                builder.mtime,
                builder.collection_data,
                builder.collection_rule);
        // Runs only after all thirteen fields are assigned, handing the builder to the Message
        // base class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof com.dalveren.protocol.shop.ShopCollectionV2)) {
            return false;
        }
        com.dalveren.protocol.shop.ShopCollectionV2 o =
                (com.dalveren.protocol.shop.ShopCollectionV2) obj;
        // Uses the base class's equals(Object, Object) helper on each pair of fields, and stops at
        // the first field that differs.
        return equals(id, o.id)
                && equals(shop_collection_id, o.shop_collection_id)
                && equals(shopid, o.shopid)
                && equals(collection_name, o.collection_name)
                && equals(collection_type, o.collection_type)
                && equals(catid, o.catid)
                && equals(hashtag, o.hashtag)
                && equals(sort_weight, o.sort_weight)
                && equals(collection_status, o.collection_status)
                && equals(ctime, o.ctime)
                && equals(mtime, o.mtime)
                && equals(collection_data, o.collection_data)
                && equals(collection_rule, o.collection_rule);
    }

    @Override
    public int hashCode() {
        // The base class's hashCode field caches the result, and 0 means "not yet computed".
        int result = hashCode;
        // A message whose hash works out to exactly 0 (for example, one with every field null) is
        // recomputed on every call, because 0 cannot be told apart from "not cached".
        if (result == 0) {
            result = id != null ? id.hashCode() : 0;
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null fields adding 0; the field order matches equals.
            result =
                    result * 37
                            + (shop_collection_id != null ? shop_collection_id.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (collection_name != null ? collection_name.hashCode() : 0);
            result = result * 37 + (collection_type != null ? collection_type.hashCode() : 0);
            result = result * 37 + (catid != null ? catid.hashCode() : 0);
            result = result * 37 + (hashtag != null ? hashtag.hashCode() : 0);
            result = result * 37 + (sort_weight != null ? sort_weight.hashCode() : 0);
            result = result * 37 + (collection_status != null ? collection_status.hashCode() : 0);
            result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
            result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
            result = result * 37 + (collection_data != null ? collection_data.hashCode() : 0);
            result = result * 37 + (collection_rule != null ? collection_rule.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}

/*
 * Holds a display title, an image URL and a collection id as an immutable protobuf message, built
 * directly or through the nested Builder. The Builder gathers values through chained setters and
 * build() passes them to the constructor. The constructor copies them unchanged, so fields that
 * were never set stay null. equals compares the three fields, and hashCode caches a combined value
 * after its first call.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShopCustomisation extends Message {

    public static final String DEFAULT_DISPLAY_TITLE = "";
    public static final String DEFAULT_IMAGE_URL = "";
    /**
     * Declared defaults for absent fields; neither the constructors nor build() substitute them
     * for null.
     */
    public static final Long DEFAULT_COLLECTION_ID = 0L;
    public static final long serialVersionUID = 0L;
    
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String display_title;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String image_url;
    
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long collection_id;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ShopCustomisation)) {
            return false;
        } else {
            final ShopCustomisation customisation = (ShopCustomisation) o;
            // Two instances are equal only when all three fields match through the inherited
            // two-argument equals helper.
            return equals(display_title, customisation.display_title) && equals(image_url, customisation.image_url)
                    && equals(collection_id, customisation.collection_id);
        }
    }

    @Override
    public int hashCode() {
        // Zero marks the inherited cache as not yet computed, so a result that really is 0 gets
        // recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            int titleHash = display_title != null ? display_title.hashCode() : 0;
            int titleTerm = titleHash * 37;
            int urlHash = image_url != null ? image_url.hashCode() : 0;
            // Each term is shifted by a factor of 37 before the next hash is added, so field order
            // matters. With both strings null and collection_id 5L, this gives (0*37+0)*37+5 = 5.
            int urlTerm = (titleTerm + urlHash) * 37;
            int collectionHash = collection_id != null ? collection_id.hashCode() : 0;
            result = urlTerm + collectionHash;
            hashCode = result;
        }
        return result;
    }

    public ShopCustomisation(String display_title, String image_url, Long collection_id) {
        this.display_title = display_title;
        this.image_url = image_url;
        this.collection_id = collection_id;
    }

    public ShopCustomisation(Builder builder) {
        this(builder.display_title, builder.image_url, builder.collection_id);
        // The delegated constructor has already assigned the fields, and the builder is then
        // handed to the Message base.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ShopCustomisation> {

        public String display_title;
        public String image_url;
        public Long collection_id;

        public Builder display_title(String display_title) {
            this.display_title = display_title;
            return this;
        }

        public Builder image_url(String image_url) {
            this.image_url = image_url;
            return this;
        }

        public Builder collection_id(Long collection_id) {
            this.collection_id = collection_id;
            return this;
        }

        public Builder() {
        }

        public Builder(ShopCustomisation message) {
            super(message);
            // super(message) has already run with the null, and the builder's fields are left
            // null.
            if (message == null) {
                return;
            }
            this.display_title = message.display_title;
            this.image_url = message.image_url;
            this.collection_id = message.collection_id;
        }

        @Override
        public ShopCustomisation build() {
            return new ShopCustomisation(this);
        }
    }
}

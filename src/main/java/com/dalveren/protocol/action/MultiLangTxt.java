/*
 * Pairs a language tag with a text value as an immutable Wire protobuf message, built through its
 * nested Builder. Both fields are optional strings, so build() checks nothing and either field may
 * be null. equals and hashCode use both fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MultiLangTxt extends Message {

    /**
     * These empty-string defaults are declared but not applied by either constructor, so unset
     * fields remain null.
     */
    public static final String DEFAULT_LANGUAGE = "";
    public static final String DEFAULT_VALUE = "";
    public static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String language;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String value;

    public MultiLangTxt(String language, String value) {
        this.language = language;
        this.value = value;
    }

    public MultiLangTxt(Builder builder) {
        this(builder.language, builder.value);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MultiLangTxt)) {
            return false;
        }
        MultiLangTxt o = (MultiLangTxt) other;
        return equals(language, o.language)
                && equals(value, o.value);
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with zero meaning unset. For
        // example, both fields null give 0*37+0 = 0, so such a message recomputes its hash on
        // every call.
        int result = hashCode;
        if (result == 0) {
            result = language != null ? language.hashCode() : 0;
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MultiLangTxt> {

        public String language;

        public String value;

        public Builder() {

        }

        /**
         * A null message yields an empty builder. Otherwise both fields are copied so the text can
         * be changed and rebuilt.
         */
        public Builder(MultiLangTxt message) {
            super(message);
            if (message == null) {
                return;
            }
            language = message.language;
            value = message.value;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        @Override
        public MultiLangTxt build() {
            return new MultiLangTxt(this);
        }
    }
}

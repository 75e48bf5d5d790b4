/*
 * Immutable Wire protobuf message carrying one piece of translated plain text: the translated
 * string and its language, the original string and its language, and the requested target
 * language. All five fields are optional Strings stored exactly as supplied. Values reach the
 * fields either from Builder setters through build() and the Builder constructor, or straight
 * through the five-argument constructor. equals and hashCode both walk the five fields in
 * declaration order.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 纯文本消息的翻译数据
 */
public final class ChatTextTranslated extends Message {

    public static final long serialVersionUID = 0L;
    public static final String DEFAULT_TRANSLATED_TEXT = "";
    public static final String DEFAULT_TRANSLATED_LANGUAGE = "";
    public static final String DEFAULT_SOURCE = "";
    public static final String DEFAULT_SOURCE_LANGUAGE = "";
    /**
     * Defaults for all five fields, which readers substitute for null themselves. Field tags 1 to
     * 5 identify the fields in encoded form and must stay stable so older data still decodes.
     */
    public static final String DEFAULT_TARGET_LANGUAGE = "";
    /**
     * 翻译后文本
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String translated_text;
    /**
     * 翻译后使用语言
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String translated_language;
    /**
     * 翻译前文本
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String source;
    /**
     * 翻译前使用的语言
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String source_language;
    /**
     * 目标语言
     */
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String target_language;

    @Override
    public boolean equals(Object obj) {
        if ((obj == this)) {
            return true;
        }
        if (!(obj instanceof ChatTextTranslated)) {
            return false;
        }
        ChatTextTranslated other = (ChatTextTranslated) obj;
        // Strings compare by content, and every one of the five must match for the messages to be
        // equal.
        return (equals(translated_text, other.translated_text)) && (equals(translated_language, other.translated_language)) && (equals(source, other.source)) && (equals(source_language, other.source_language)) && (equals(target_language, other.target_language));
    }

    @Override
    public int hashCode() {
        // Cached in the inherited field, where 0 is treated as not yet computed.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null counting as 0. With every field null the result stays 0, and the whole
            // computation repeats on each call.
            result = translated_text != null ? translated_text.hashCode() : 0;
            result = result * 37 + (translated_language != null ? translated_language.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (source_language != null ? source_language.hashCode() : 0);
            result = result * 37 + (target_language != null ? target_language.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public ChatTextTranslated(String translated_text, String translated_language, String source, String source_language, String target_language) {
        this.translated_text = translated_text;
        this.translated_language = translated_language;
        this.source = source;
        this.source_language = source_language;
        this.target_language = target_language;
    }

    public ChatTextTranslated(Builder builder) {
        // Argument order must match the five-argument constructor: all parameters are Strings, so
        // a swap would still compile and silently mislabel the text or languages.
        this(builder.translated_text, builder.translated_language, builder.source, builder.source_language, builder.target_language);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatTextTranslated> {

        public String translated_text;
        public String translated_language;
        public String source;
        public String source_language;
        public String target_language;

        public Builder() {
        }

        public Builder(ChatTextTranslated message) {
            super(message);
            // A null message leaves all five fields null.
            if (message == null) {
                return;
            }
            this.translated_text = message.translated_text;
            this.translated_language = message.translated_language;
            this.source = message.source;
            this.source_language = message.source_language;
            this.target_language = message.target_language;
        }

        public Builder translated_text(String translated_text) {
            this.translated_text = translated_text;
            return this;
        }

        public Builder translated_language(String translated_language) {
            this.translated_language = translated_language;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder source_language(String source_language) {
            this.source_language = source_language;
            return this;
        }

        public Builder target_language(String target_language) {
            this.target_language = target_language;
            return this;
        }

        @Override
        public ChatTextTranslated build() {
            // No checks run, so unset fields stay null in the built message.
            return new ChatTextTranslated(this);
        }
    }
}

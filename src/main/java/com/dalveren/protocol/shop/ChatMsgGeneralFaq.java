/*
 * Immutable Wire message pairing an int32 faq_msg_type (tag 1) with five nested message fields on
 * tags 2 to 6. The code neither requires exactly one nested field to be set nor ties faq_msg_type
 * to the field that is present, so readers must null-check each nested field. build() follows the
 * Builder constructor, the field constructor and then setBuilder. equals and hashCode recurse into
 * the nested messages' own equals and hashCode.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgGeneralFaq extends Message {

    /**
     * No constructor applies this default; an unset faq_msg_type stays null.
     */
    public static final Integer DEFAULT_FAQ_MSG_TYPE = 0;

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer faq_msg_type;

    /**
     * Each of tags 2 to 6 holds a nested message. A null field means that part is absent, and
     * equals counts two nulls as equal.
     */
    @ProtoField(tag = 2)
    public final ChatMsgNewFaq new_faq;

    @ProtoField(tag = 3)
    public final ChatMsgFaqCategoryChoice faq_category_choice;

    @ProtoField(tag = 4)
    public final ChatMsgFaqQuestionList faq_question_list;

    @ProtoField(tag = 5)
    public final ChatMsgFaqTypeChoice faq_type_choice;

    @ProtoField(tag = 6)
    public final ChatMsgFaqCategoryList faq_category_list;

    public ChatMsgGeneralFaq(Builder builder) {
        this(builder.faq_msg_type, builder.new_faq, builder.faq_category_choice, builder.faq_question_list, builder.faq_type_choice, builder.faq_category_list);
        setBuilder(builder);
    }

    public ChatMsgGeneralFaq(Integer faq_msg_type, ChatMsgNewFaq new_faq, ChatMsgFaqCategoryChoice faq_category_choice, ChatMsgFaqQuestionList faq_question_list, ChatMsgFaqTypeChoice faq_type_choice, ChatMsgFaqCategoryList faq_category_list) {
        // Nested messages are stored by reference, not rebuilt, so two instances of this class may
        // share one nested object.
        this.faq_msg_type = faq_msg_type;
        this.new_faq = new_faq;
        this.faq_category_choice = faq_category_choice;
        this.faq_question_list = faq_question_list;
        this.faq_type_choice = faq_type_choice;
        this.faq_category_list = faq_category_list;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgGeneralFaq)) return false;
        ChatMsgGeneralFaq o = (ChatMsgGeneralFaq) obj;
        return equals(faq_msg_type, o.faq_msg_type)
                && equals(new_faq, o.new_faq)
                && equals(faq_category_choice, o.faq_category_choice)
                && equals(faq_question_list, o.faq_question_list)
                && equals(faq_type_choice, o.faq_type_choice)
                && equals(faq_category_list, o.faq_category_list);
    }

    @Override
    public int hashCode() {
        // Each nested field's hashCode is called, so the nested messages are walked on the first
        // call and the result is then cached; a null field adds 0. Example: faq_msg_type 2 with
        // only faq_type_choice set, hashing to 10, gives 2, 74, 2738, 101306, then 101306*37+10 =
        // 3748332, then 3748332*37 = 138688284.
        int result = hashCode;
        if (result == 0) {
            result = faq_msg_type != null ? faq_msg_type.hashCode() : 0;
            result = result * 37 + (new_faq != null ? new_faq.hashCode() : 0);
            result = result * 37 + (faq_category_choice != null ? faq_category_choice.hashCode() : 0);
            result = result * 37 + (faq_question_list != null ? faq_question_list.hashCode() : 0);
            result = result * 37 + (faq_type_choice != null ? faq_type_choice.hashCode() : 0);
            result = result * 37 + (faq_category_list != null ? faq_category_list.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgGeneralFaq> {
        
        public Integer faq_msg_type;
        public ChatMsgNewFaq new_faq;
        public ChatMsgFaqCategoryChoice faq_category_choice;
        public ChatMsgFaqQuestionList faq_question_list;
        public ChatMsgFaqTypeChoice faq_type_choice;
        public ChatMsgFaqCategoryList faq_category_list;

        public Builder() {
            super();
        }

        /**
         * The copy constructor takes the nested references as they are, with no deep copy; a null
         * message leaves every field null.
         */
        public Builder(ChatMsgGeneralFaq message) {
            super(message);
            if (message == null) return;
            this.faq_msg_type = message.faq_msg_type;
            this.new_faq = message.new_faq;
            this.faq_category_choice = message.faq_category_choice;
            this.faq_question_list = message.faq_question_list;
            this.faq_type_choice = message.faq_type_choice;
            this.faq_category_list = message.faq_category_list;
        }

        /**
         * The setters do no checks, so several nested fields may be set at once, together with any
         * faq_msg_type value.
         */
        public Builder faq_msg_type(Integer faq_msg_type) {
            this.faq_msg_type = faq_msg_type;
            return this;
        }
        
        public Builder new_faq(ChatMsgNewFaq new_faq) {
            this.new_faq = new_faq;
            return this;
        }
        
        public Builder faq_category_choice(ChatMsgFaqCategoryChoice faq_category_choice) {
            this.faq_category_choice = faq_category_choice;
            return this;
        }

        public Builder faq_question_list(ChatMsgFaqQuestionList faq_question_list) {
            this.faq_question_list = faq_question_list;
            return this;
        }
        
        public Builder faq_type_choice(ChatMsgFaqTypeChoice faq_type_choice) {
            this.faq_type_choice = faq_type_choice;
            return this;
        }
        
        public Builder faq_category_list(ChatMsgFaqCategoryList faq_category_list) {
            this.faq_category_list = faq_category_list;
            return this;
        }

        @Override
        public ChatMsgGeneralFaq build() {
            return new ChatMsgGeneralFaq(this);
        }
    }
}

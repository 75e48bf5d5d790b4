/*
 * Immutable Wire protobuf message whose single repeated field, tag 1, lists
 * MassAPIConversationInfo entries. Its Builder is filled through a chained setter or copied from
 * an existing message. build() hands the list to the list constructor and then calls setBuilder.
 * equals and the cached hashCode look at that one list only.
 */
package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MultiUnreadNotification extends Message {
    /**
     * Holds Collections.emptyList() once the static block runs; no code in this class refers to
     * it.
     */
    public static final List<MassAPIConversationInfo> DEFAULT_MASS_API_CONVERSATION_INFOS;
    public static final long serialVersionUID = 0;
    
    /**
     * Repeated message field with tag 1; every element is encoded as a nested
     * MassAPIConversationInfo.
     */
    @ProtoField(label = Label.REPEATED, messageType = MassAPIConversationInfo.class, tag = 1)
    public final List<MassAPIConversationInfo> mass_api_conversation_infos;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MultiUnreadNotification)) {
            return false;
        }
        // Equality rests on the list alone, compared with the helper inherited from Message; the
        // class is final, so instanceof cannot let a subclass through.
        return equals(this.mass_api_conversation_infos, ((MultiUnreadNotification) obj).mass_api_conversation_infos);
    }

    @Override
    public int hashCode() {
        // Zero in the inherited hashCode field means nothing is cached yet. A null or empty list
        // yields 1 and is cached at once, while a list whose hash is exactly 0 is computed again
        // on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        List list = this.mass_api_conversation_infos;
        result = list != null ? list.hashCode() : 1;
        this.hashCode = result;
        return result;
    }

    static {
        List list = Collections.emptyList();
        DEFAULT_MASS_API_CONVERSATION_INFOS = list;
    }

    public MultiUnreadNotification(List<MassAPIConversationInfo> massapiconversationinfos) {
        // The final list field is assigned only here; the Builder-based constructor delegates to
        // this one.
        this.mass_api_conversation_infos = Message.immutableCopyOf(massapiconversationinfos);
    }

    public MultiUnreadNotification(MultiUnreadNotification.Builder builder) {
        this(builder.mass_api_conversation_infos);
        // Placed after this(...) because Java requires the delegating call first, so the message
        // already has its list when the builder is attached.
        setBuilder(builder);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MultiUnreadNotification> {
        public List<MassAPIConversationInfo> mass_api_conversation_infos;

        public Builder() {
        }

        public Builder mass_api_conversation_infos(List<MassAPIConversationInfo> list) {
            // Assigns what checkForNulls returns, then returns the builder so further calls can be
            // chained.
            this.mass_api_conversation_infos = Message.Builder.checkForNulls(list);
            return this;
        }

        public Builder(MultiUnreadNotification multiUnreadNotification) {
            // super(...) runs even for a null message; in that case the list field keeps its null
            // default.
            super(multiUnreadNotification);
            if (multiUnreadNotification == null) {
                return;
            }
            mass_api_conversation_infos = Message.copyOf(multiUnreadNotification.mass_api_conversation_infos);
        }

        @Override
        public MultiUnreadNotification build() {
            return new MultiUnreadNotification(this);
        }
    }
}

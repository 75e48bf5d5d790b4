/*
 * Parcelable chat session holding two ids, a JSON metadata object, an unread count and a pinned
 * flag. Instances are made through the Builder, the public constructors or a Parcel, and toBuilder
 * lets a copy be changed and rebuilt. The Builder's defaults are chat and shop id 0, unread count
 * -1, an empty metadata object and not pinned. The parcel layout is chat id, shop id, pinned as an
 * int, unread count, then metadata as a JSON string, and the Parcel constructor reads the fields
 * in that same order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import app.navigation2.JsonConfig;

public class ChatSession implements Parcelable {
    public int chatId;
    public int shopId;
    public JsonObject metadata;
    public int unreadCount;
    public boolean pinned;

    public static Builder builder() {
        return new Builder();
    }

    public static ChatSession createDefault() {
        return ChatSession.builder().build();
    }

    /**
     * For example, ofIds(5, 7) gives chat 5, shop 7, unread count -1, empty metadata and pinned
     * false.
     */
    public static ChatSession ofIds(int chatId, int shopId) {
        return ChatSession.builder().setChatId(chatId).setShopId(shopId).build();
    }

    public int getChatId() {
        return chatId;
    }

    public int getShopId() {
        return shopId;
    }

    public Builder toBuilder() {
        // The metadata object is passed by reference, so the session and the builder share one
        // JsonObject.
        Builder builder = new Builder(chatId, shopId, unreadCount, metadata);
        builder.pinned = pinned;
        return builder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chatId);
        dest.writeInt(shopId);
        // Pinned is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.pinned ? 1 : 0);
        dest.writeInt(unreadCount);
        dest.writeString(metadata.toString());
    }

    /**
     * This constructor leaves pinned false; build and toBuilder set it afterwards.
     */
    public ChatSession(int chatId, int shopId, int unreadCount, JsonObject metadata) {
        super();
        this.chatId = chatId;
        this.shopId = shopId;
        this.unreadCount = unreadCount;
        this.metadata = metadata;
    }

    public ChatSession() {
        super();
    }

    public ChatSession(Parcel in) {
        this.chatId = in.readInt();
        this.shopId = in.readInt();
        this.pinned = in.readInt() == 1;
        this.unreadCount = in.readInt();
        // A string that cannot be parsed as a JSON object yields empty metadata instead of an
        // exception.
        try {
            this.metadata = JsonConfig.parser.parse(in.readString()).getAsJsonObject();
        } catch (Exception ex) {
            // 解析失败时使用空对象
            this.metadata = new JsonObject();
        }
    }

    public static final Creator<ChatSession> CREATOR =
        new Creator<ChatSession>() {
            @Override
            public ChatSession createFromParcel(Parcel source) {
                return new ChatSession(source);
            }

            @Override
            public ChatSession[] newArray(int size) {
                return new ChatSession[size];
            }
        };

    public static class Builder {
        public int chatId = 0;
        public int shopId = 0;
        public JsonObject metadata;
        /**
         * -1 is the builder's default unread count, not a count of zero.
         */
        public int unreadCount = -1;
        public boolean pinned;

        public Builder() {
            this.metadata = new JsonObject();
        }

        /**
         * Pinned is not a parameter here, so the caller sets it on the field, as toBuilder does.
         */
        public Builder(int chatId, int shopId, int unreadCount, JsonObject metadata) {
            this.chatId = chatId;
            this.shopId = shopId;
            this.unreadCount = unreadCount;
            this.metadata = metadata;
        }

        public Builder setChatId(int chatId) {
            this.chatId = chatId;
            return this;
        }

        public Builder setShopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public ChatSession build() {
            // The built session receives the builder's metadata instance itself.
            ChatSession session = new ChatSession(chatId, shopId, unreadCount, metadata);
            session.pinned = pinned;
            return session;
        }
    }
}

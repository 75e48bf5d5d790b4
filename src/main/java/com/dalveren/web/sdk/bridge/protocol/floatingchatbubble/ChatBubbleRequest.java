/*
 * Carries one string of chat data for a chat bubble, read from the JSON key chatData.
 */
package com.dalveren.web.sdk.bridge.protocol.floatingchatbubble;

import com.google.gson.annotations.SerializedName;

public class ChatBubbleRequest {
    @SerializedName("chatData")
    public String chatData;

    public String getChatData() {
        return chatData;
    }

    public void setChatData(String chatData) {
        this.chatData = chatData;
    }
}

/*
 * Pairs each chat message type constant with the string stored in value and returned by getValue.
 */
package com.dalveren.sz.chatbot.util;

public enum ChatMessageType {
    CHATREQUESTSUCCESS("ChatRequestSuccess"),
    QUEUEUPDATE("QueueUpdate"),
    CHATESTABLISHED("ChatEstablished"),
    CHATMESSAGE("ChatMessage"),
    AGENTTYPING("AgentTyping"),
    AGENTNOTTYPING("AgentNotTyping"),
    /**
     * The constant is named CHATEND, but its string is "ChatEnded"; match on the string, not the
     * constant name.
     */
    CHATEND("ChatEnded"),
    CHATREQUESTFAIL("ChatRequestFail"),
    AGENTDISCONNECT("AgentDisconnect");


    public String value;

    ChatMessageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Classifies a raw message-type string from the chat stream by comparing it with the values of
 * ChatMessageType constants, each by plain equality.
 */
package app.chat.mapper;

import com.dalveren.sz.chatbot.util.ChatMessageType;

public class ChatMessageTypeChecks {

    /**
     * Calling equals on the constant's value means a null messageType gives false instead of
     * throwing.
     */
    public static boolean isChatEnd(String messageType) {
        return ChatMessageType.CHATEND.getValue().equals(messageType);
    }

    public static boolean isChatEstablished(String messageType) {
        return ChatMessageType.CHATESTABLISHED.getValue().equals(messageType);
    }

    public static boolean isChatFailure(String messageType) {
        // An agent disconnect counts as a failure, the same as a failed request.
        return ChatMessageType.CHATREQUESTFAIL.getValue().equals(messageType) ||
                ChatMessageType.AGENTDISCONNECT.getValue().equals(messageType);
    }

    /**
     * Typing and not-typing notices count as messages here, alongside actual chat text.
     */
    public static boolean isMessage(String messageType) {
        return ChatMessageType.CHATMESSAGE.getValue().equals(messageType) ||
                ChatMessageType.AGENTTYPING.getValue().equals(messageType) ||
                ChatMessageType.AGENTNOTTYPING.getValue().equals(messageType);

    }

    public static boolean isChatRequestSuccess(String messageType) {
        return ChatMessageType.CHATREQUESTSUCCESS.getValue().equals(messageType);
    }

    public static boolean isQueueUpdate(String messageType) {
        return ChatMessageType.QUEUEUPDATE.getValue().equals(messageType);
    }
}

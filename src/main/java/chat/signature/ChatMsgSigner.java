/*
 * applySignature copies biz_id, from_userid, conversation_id and type into a JSON object, passes
 * it to computeSignature and writes the result back through the builder's signature setter.
 * computeSignature returns an empty string for any input.
 */
package chat.signature;

import androidx.annotation.NonNull;

import com.dalveren.protocol.action.ChatMsg;

import com.google.gson.JsonObject;

public class ChatMsgSigner {

    @NonNull
    public static String computeSignature(JsonObject message) {
        return "";
    }

    @NonNull
    public static void applySignature(ChatMsg.Builder message) {
        JsonObject body = new JsonObject();
        body.addProperty("biz_id", message.biz_id);
        body.addProperty("from_user_id", message.from_userid);
        body.addProperty("conversation_id", message.conversation_id);
        body.addProperty("msg_type", message.type);
        String signature = ChatMsgSigner.computeSignature(body);
        message.signature(signature);
    }
}

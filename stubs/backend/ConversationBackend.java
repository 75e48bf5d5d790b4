/*
 * Stand-in for the order chat's conversation service (not the real service): the
 * /api/v5/conversation/* calls the VN chat page makes (chat.api.ChatApi), on DriverBackend's
 * server, with real in-memory state. An order's conversation is opened for the driver who
 * delivers it; the customer or merchant writes into it (post), the driver reads pages of its
 * history, sends texts and marks what he has seen. Only that driver may use it. Images
 * (send_image) are not served: DriverBackend reads request bodies as text.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ConversationBackend {

    /** The sender roles of a message (MessageId.userType). */
    public static final int BUYER = 1;
    public static final int DRIVER = 2;
    public static final int MERCHANT = 3;

    /** check_chat's status codes (FdMsgListPresenter). */
    private static final int ORDER_NOT_YOURS = -5;
    private static final int ORDER_NOT_FOUND = -6;

    private static final Map<DriverBackend, ConversationBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The conversations of one backend. */
    public static ConversationBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new ConversationBackend());
    }

    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    private final AtomicLong messageIds = new AtomicLong();

    /** One order's chat: its driver, its messages in order, and how far the driver has read. */
    public static final class Conversation {
        public final String driverPhone;
        public final List<JsonObject> messages = new ArrayList<>();
        public volatile long driverReadId;

        Conversation(String driverPhone) {
            this.driverPhone = driverPhone;
        }
    }

    /** Opens the chat of an order for the driver (phone) who delivers it. */
    public Conversation open(String phone, int serviceType, String orderCode) {
        return conversations.computeIfAbsent(key(serviceType, orderCode), k -> new Conversation(phone));
    }

    public Conversation conversation(int serviceType, String orderCode) {
        return conversations.get(key(serviceType, orderCode));
    }

    /** The customer (BUYER) or merchant writes into an open chat; returns the message. */
    public JsonObject post(int serviceType, String orderCode, int role, long uid, String name, String text) {
        return add(conversation(serviceType, orderCode), role, uid, name, text);
    }

    JsonObject route(String path, Map<String, String> params, String phone, Integer uid) {
        if (!path.startsWith("api/v5/conversation/")) {
            return null;
        }
        String orderCode = params.getOrDefault("order_code", "");
        // get_channel_type carries the order's service-type code (ChatInfo's), one below the chat's service type.
        int serviceType = Integer.parseInt(params.getOrDefault("service_type", "0")) + (path.endsWith("/get_channel_type") ? 1 : 0);
        Conversation chat = conversations.get(key(serviceType, orderCode));
        boolean own = chat != null && chat.driverPhone.equals(phone);
        JsonObject data = new JsonObject();
        switch (path.substring("api/v5/conversation/".length())) {
            case "check_chat": {
                data.addProperty("status_code", chat == null ? ORDER_NOT_FOUND : own ? 0 : ORDER_NOT_YOURS);
                if (own) {
                    JsonObject images = new JsonObject();
                    images.addProperty("is_enabled", false);
                    data.add("chat_image_config", images);
                }
                return reply(data);
            }
            case "get_channel_type": {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", own ? 0 : ORDER_NOT_FOUND);
                if (own) {
                    data.addProperty("channel_type", 1);
                    reply.add("data", data);
                }
                return reply;
            }
            default:
                break;
        }
        if (!own) {
            return failure("error_identity_code_not_found", "no chat of this order for this driver");
        }
        switch (path.substring("api/v5/conversation/".length())) {
            case "get_messages": {
                long cursor = Long.parseLong(params.getOrDefault("cursor", "0"));
                int pageSize = Integer.parseInt(params.getOrDefault("page_size", "30"));
                List<JsonObject> older = new ArrayList<>();
                synchronized (chat) {
                    for (JsonObject message : chat.messages) {
                        if (cursor <= 0 || message.get("id").getAsLong() < cursor) {
                            older.add(message);
                        }
                    }
                }
                JsonArray page = new JsonArray();
                older.subList(Math.max(0, older.size() - pageSize), older.size()).forEach(page::add);
                data.add("messages", page);
                return reply(data);
            }
            case "send_message": {
                String content = params.getOrDefault("content", "");
                if (content.trim().isEmpty()) {
                    return failure("error_empty_message", "empty message");
                }
                JsonObject message = add(chat, DRIVER, uid == null ? 0 : uid, phone, content);
                data.addProperty("message_id", message.get("id").getAsLong());
                return reply(data);
            }
            case "mark_seen_messages": {
                synchronized (chat) {
                    if (!chat.messages.isEmpty()) {
                        chat.driverReadId = chat.messages.get(chat.messages.size() - 1).get("id").getAsLong();
                    }
                }
                return reply(data);
            }
            default:
                return null;
        }
    }

    private JsonObject add(Conversation chat, int role, long uid, String name, String text) {
        JsonObject sender = new JsonObject();
        sender.addProperty("id", uid);
        sender.addProperty("name", name);
        sender.addProperty("user_role", role);
        sender.addProperty("senderDisplayName", name);
        JsonObject message = new JsonObject();
        message.addProperty("id", messageIds.incrementAndGet());
        message.addProperty("message_type", 1);
        message.addProperty("content", text);
        message.addProperty("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.add("sender", sender);
        synchronized (chat) {
            chat.messages.add(message);
        }
        return message;
    }

    private static String key(int serviceType, String orderCode) {
        return serviceType + "/" + orderCode;
    }

    /** The chat API's reply: its result in data; a refusal names itself in data's error fields. */
    private static JsonObject reply(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static JsonObject failure(String code, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("error_code", code);
        data.addProperty("error_message", message);
        return reply(data);
    }
}

package app.chatbot;

import vn.foody.delivery.R;

/** Dimensions of the app's resources, under the names this code uses. */
public final class ChatBotResources {

    private ChatBotResources() {
    }

    public static final int chat_bot_header = R.dimen.chat_bot_header;
    public static final int chat_bot_header_radius = R.dimen.chat_bot_header_radius;
}

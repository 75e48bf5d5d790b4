package app.chatbot;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int chat_bot_close_tip_cancel = R.string.chat_bot_close_tip_cancel;
    public static final int chat_bot_close_tip_confirm = R.string.chat_bot_close_tip_confirm;
    public static final int chat_bot_close_tip_content = R.string.chat_bot_close_tip_content;
}

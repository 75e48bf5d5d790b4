package app.chatbot;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names the chat bot's screens use. */
public final class Connection2 {

    private Connection2() {
    }

    public static final int activity_webproxy = R.layout.activity_webproxy;
}

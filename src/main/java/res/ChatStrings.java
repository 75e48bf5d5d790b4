package res;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class ChatStrings {

    private ChatStrings() {
    }

    public static final int foody_chat_unsupport_msg = R.string.foody_chat_unsupport_msg;
}

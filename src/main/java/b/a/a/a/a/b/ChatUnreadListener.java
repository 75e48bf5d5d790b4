package b.a.a.a.a.b;

import io.reactivex.functions.Consumer;

/** The count of unread chat messages (the event's data): the chat tab's dot follows it. */
public final class ChatUnreadListener implements Consumer<Object> {

    private final HomeBaseActivity home;

    public ChatUnreadListener(HomeBaseActivity home) {
        this.home = home;
    }

    @Override
    public void accept(Object data) {
        home.chatUnreadCount = (Integer) data;
        home.updateUnreadBadges();
    }
}

package b.a.a.a.a.b;

import io.reactivex.functions.Consumer;

/** The count of unread support chat messages (the event's data): the bubble's count follows it. */
public final class FreshchatListener implements Consumer<Object> {

    private final HomeBaseActivity home;

    public FreshchatListener(HomeBaseActivity home) {
        this.home = home;
    }

    @Override
    public void accept(Object data) {
        home.freshchatUnreadMessages = (Integer) data;
        home.updateUnreadBadges();
    }
}

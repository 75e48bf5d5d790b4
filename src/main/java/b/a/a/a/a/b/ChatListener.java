package b.a.a.a.a.b;

import io.reactivex.functions.Consumer;

/** A chat of the driver changed: the chat page loads again. */
public final class ChatListener implements Consumer<Object> {

    private final HomeBaseActivity home;

    public ChatListener(HomeBaseActivity home) {
        this.home = home;
    }

    @Override
    public void accept(Object data) {
        home.loadTab(null, HomeBaseActivity.TAB_CHAT);
    }
}

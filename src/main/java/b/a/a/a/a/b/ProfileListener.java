package b.a.a.a.a.b;

import io.reactivex.functions.Consumer;

/** The driver's profile changed: the profile page shows it again. */
public final class ProfileListener implements Consumer<Object> {

    private final HomeBaseActivity home;

    public ProfileListener(HomeBaseActivity home) {
        this.home = home;
    }

    @Override
    public void accept(Object data) {
        home.loadTab(null, HomeBaseActivity.TAB_PROFILE);
    }
}

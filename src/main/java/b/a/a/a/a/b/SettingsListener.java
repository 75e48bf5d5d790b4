package b.a.a.a.a.b;

import io.reactivex.functions.Consumer;

/** A setting the screens draw with changed: the home is made again with it. */
public final class SettingsListener implements Consumer<Object> {

    private final HomeBaseActivity home;

    public SettingsListener(HomeBaseActivity home) {
        this.home = home;
    }

    @Override
    public void accept(Object data) {
        home.recreate();
    }
}

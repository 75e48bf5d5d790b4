package core.app.main.presentation.ui.home.profile.policy;

import io.reactivex.functions.Consumer;

/** The app's policy event: the screen loads its policies again from the first page. */
public final class PolicyListener implements Consumer<Object> {

    private final PolicyListActivity screen;

    public PolicyListener(PolicyListActivity screen) {
        this.screen = screen;
    }

    @Override
    public void accept(Object event) {
        screen.loadPolicies(true);
    }
}

package app.delivery.core.presentation.ui.user.unlockaccount;

import io.reactivex.functions.Consumer;

/** A step of the request failed: the presenter shows why. */
public final class UnlockAccountErrorConsumer implements Consumer<Throwable> {

    private final UnlockAccountPresenter presenter;

    public UnlockAccountErrorConsumer(UnlockAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable error) {
        presenter.onError(error);
    }
}

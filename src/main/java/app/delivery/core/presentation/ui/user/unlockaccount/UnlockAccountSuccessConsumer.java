package app.delivery.core.presentation.ui.user.unlockaccount;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/** The request is in: the presenter tells the form. */
public final class UnlockAccountSuccessConsumer implements Consumer<JsonObject> {

    private final UnlockAccountPresenter presenter;

    public UnlockAccountSuccessConsumer(UnlockAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(JsonObject reply) {
        presenter.onUnlockRequested();
    }
}

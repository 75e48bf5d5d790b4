package app.delivery.core.presentation.ui.user.unlockaccount;

import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Sends the unlock request: the identity number, the uploaded front and back photos and a note. */
public final class UnlockAccountSubmitMapper implements Function<List<String>, ObservableSource<JsonObject>> {

    private final UnlockAccountPresenter presenter;
    private final String identity;
    private final String note;

    public UnlockAccountSubmitMapper(UnlockAccountPresenter presenter, String identity, String note) {
        this.presenter = presenter;
        this.identity = identity;
        this.note = note;
    }

    @Override
    public ObservableSource<JsonObject> apply(List<String> imageNames) {
        return presenter.unlockRequest.submit(identity, imageNames.get(0), imageNames.get(1), note);
    }
}

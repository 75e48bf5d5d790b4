package delivery.app.common.presentation.ui.web.pushdetail;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The push page's load: its title and html go to the page, a failure to its error dialog. */
public final class PushDetailObserver implements UseCase.Call<JsonObject> {

    private final PushDetailPresenter presenter;

    public PushDetailObserver(PushDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.getPushDetailsUC.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.view.showContent(text(result, "title"), text(result, "html"));
    }

    @Override
    public void onError(Throwable error) {
        presenter.view.showError();
    }

    private static String text(JsonObject data, String key) {
        JsonElement value = data.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}

package app.delivery.core.presentation.ui.wallet.tooltip;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The wallet's limits from the server (the reply's data), for the presenter. */
public final class WalletTooltipCallback implements UseCase.Call<JsonObject> {

    public static final String PATH = "api/driver/wallet/limits";

    private final WalletTooltipPresenter presenter;

    public WalletTooltipCallback(WalletTooltipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return Single.fromCallable(() -> FdListLoader.fetchData(PATH));
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onLimits(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}

package app.delivery.core.presentation.ui.home.income.daily.pointhistory;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdDataCall;

/** The driver's bonus points and their history from the server (the reply's data), for the presenter. */
public final class BonusPointHistorySubscriber extends FdDataCall {

    public static final String PATH = "api/driver/income/point_history";

    private final BonusPointHistoryPresenter presenter;

    public BonusPointHistorySubscriber(BonusPointHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected String path() {
        return PATH;
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onHistory(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}

package app.delivery.core.presentation.ui.home.income.daily.pointhistory;

import com.google.gson.JsonObject;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;

/** Loads the driver's bonus points and their history and hands them to the screen. */
public class BonusPointHistoryPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final UseCase useCase = new UseCase();

    public BonusPointHistoryPresenter(BonusPointHistoryView view) {
        super(view);
    }

    public void onHistory(JsonObject history) {
        if (view != null) {
            view.hideLoading();
            ((BonusPointHistoryView) view).showHistory(history);
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((BonusPointHistoryView) view).showError();
        }
    }
}

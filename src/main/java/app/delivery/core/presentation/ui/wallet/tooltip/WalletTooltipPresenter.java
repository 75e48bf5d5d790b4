package app.delivery.core.presentation.ui.wallet.tooltip;

import com.google.gson.JsonObject;

import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;
import io.reactivex.disposables.CompositeDisposable;

/** Loads the wallet's limits and hands them to the screen. */
public class WalletTooltipPresenter {

    public HubScheduleOverviewView view;
    public final UseCase useCase = new UseCase();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public WalletTooltipPresenter(WalletTooltipView view) {
        this.view = view;
    }

    public void onLimits(JsonObject limits) {
        if (view != null) {
            view.hideLoading();
            ((WalletTooltipView) view).showLimits(limits);
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((WalletTooltipView) view).showError();
        }
    }

    public void detach() {
        view = null;
        disposables.clear();
    }
}

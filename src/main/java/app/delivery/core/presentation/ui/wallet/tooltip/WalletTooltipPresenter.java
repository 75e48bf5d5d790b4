package app.delivery.core.presentation.ui.wallet.tooltip;

import com.google.gson.JsonObject;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;

/** Loads the wallet's limits and hands them to the screen. */
public class WalletTooltipPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final UseCase useCase = new UseCase();

    public WalletTooltipPresenter(WalletTooltipView view) {
        super(view);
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
}

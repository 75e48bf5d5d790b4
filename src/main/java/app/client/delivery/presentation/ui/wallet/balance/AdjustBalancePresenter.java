package app.client.delivery.presentation.ui.wallet.balance;

import app.client.delivery.common.prefs.AppSettings;
import app.client.delivery.domain.wallet.AdjustBalanceRequestModel;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.presentation.base.BasePresenter;

/** The amount screen's work: a top-up goes on to its confirmation, the sources load again after a step. */
public class AdjustBalancePresenter extends BasePresenter<AdjustBalanceView> {

    public static final String PATH_SOURCES = "api/driver/wallet/payment_sources";

    public final AppSettings appSettings = new AppSettings();
    public final AdjustBalanceRequestModel adjustBalanceRequest = new AdjustBalanceRequestModel();

    public AdjustBalancePresenter(AdjustBalanceView view) {
        super(view);
    }

    /** A top-up (1) or deposit (4) of the amount from the source goes on to its confirmation. */
    public void submitAmount(int sourceId, String sourceName, double amount, int targetTo) {
        if (view != null) {
            view.openNextStep(targetTo);
        }
    }

    /** After a phone registration or card link the sources are loaded again. */
    public void reloadAfterAction(int actionType) {
        if (view != null) {
            view.showLoading();
        }
        disposables.add(FdListLoader.loadData(PATH_SOURCES + "?action_type=" + actionType, data -> {
            if (view != null) {
                view.hideLoading();
                view.onSourcesLoaded(data.toString());
            }
        }, error -> {
            if (view != null) {
                view.hideLoading();
                view.showError(error.getMessage());
            }
        }));
    }
}

package app.driver.core.presentation.screens.orderdetails.delivery;

import app.driver.core.domain.renreren.GetRenreRenSchemeInfoUseCase;

/** The wallet's link for the screen: opened when given, else the screen says it could not. */
public final class RenreRenSchemeObserver implements GetRenreRenSchemeInfoUseCase.Callback {

    public final DeliveryDetailsPresenter presenter;

    public RenreRenSchemeObserver(DeliveryDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScheme(String deepLink) {
        DeliveryDetailsView view = presenter.view;
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (deepLink == null || deepLink.isEmpty()) {
            view.onOpenRenreRenFailed();
        } else {
            view.openRenreRenDeepLink(deepLink);
        }
    }

    @Override
    public void onError(Throwable error) {
        DeliveryDetailsView view = presenter.view;
        if (view != null) {
            view.hideLoading();
            view.onOpenRenreRenFailed();
        }
    }
}

package com.pellavio.delivery.presentation.ui.home.income.daily.companybonus;

import com.pellavio.delivery.model.income.bonus.BonusData;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The company bonus of the presenter's request's day, handed to the presenter's screen. */
public final class BonusLoadCallback implements UseCase.Call<BonusData> {

    private final BonusPresenter presenter;

    public BonusLoadCallback(BonusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<BonusData> request() {
        return presenter.request.send();
    }

    @Override
    public void onSuccess(BonusData result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            ((BonusView) presenter.view).showBonus(result);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            ((BonusView) presenter.view).showError(error.getMessage());
        }
    }
}

package com.pellavio.delivery.presentation.ui.home.income.daily.companybonus;

import com.pellavio.delivery.domain.usecase.BonusRequest;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import io.reactivex.disposables.CompositeDisposable;

/** Loads a day's company bonus through its request and hands it to the screen. */
public class BonusPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final BonusRequest request = new BonusRequest();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BonusPresenter(BonusView view) {
        super(view);
    }

    public void detach() {
        view = null;
        disposables.clear();
    }
}

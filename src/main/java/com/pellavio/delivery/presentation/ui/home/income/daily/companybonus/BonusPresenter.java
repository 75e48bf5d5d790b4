package com.pellavio.delivery.presentation.ui.home.income.daily.companybonus;

import com.pellavio.delivery.domain.usecase.BonusRequest;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Loads a day's company bonus through its request and hands it to the screen. */
public class BonusPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final BonusRequest request = new BonusRequest();

    public BonusPresenter(BonusView view) {
        super(view);
    }
}

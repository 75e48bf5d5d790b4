package com.pellavio.delivery.presentation.ui.home.income.daily.companybonus;

import com.pellavio.delivery.model.income.bonus.BonusData;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The company bonus screen: shows a day's bonus, or that it could not come. */
public interface BonusView extends HubScheduleOverviewView {

    void showBonus(BonusData bonus);

    void showError(String message);
}

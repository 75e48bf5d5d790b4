package com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign;

import com.google.gson.JsonObject;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** What the single-assignment setting's presenter shows on its screen. */
public interface FdSingleAssignSettingView extends HubScheduleOverviewView {

    void showSettings(JsonObject settings);

    void showError(String message);
}

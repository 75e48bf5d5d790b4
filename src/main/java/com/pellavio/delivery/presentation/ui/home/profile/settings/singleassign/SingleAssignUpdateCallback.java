package com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** One change of the settings: sends the request; once done, the screen loads them again. */
public final class SingleAssignUpdateCallback implements UseCase.Call<JsonObject> {

    public final FdSingleAssignSettingPresenter presenter;
    public final boolean singleAssign;

    public SingleAssignUpdateCallback(FdSingleAssignSettingPresenter presenter, boolean singleAssign) {
        this.presenter = presenter;
        this.singleAssign = singleAssign;
        ((FdSingleAssignSettingActivity) presenter.view).isUpdating = true;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.request.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        FdSingleAssignSettingActivity screen = (FdSingleAssignSettingActivity) presenter.view;
        screen.isUpdating = false;
        screen.hideLoading();
        presenter.loadSettings();
    }

    @Override
    public void onError(Throwable error) {
        FdSingleAssignSettingActivity screen = (FdSingleAssignSettingActivity) presenter.view;
        screen.isUpdating = false;
        screen.hideLoading();
        screen.showError(error.getMessage());
    }
}

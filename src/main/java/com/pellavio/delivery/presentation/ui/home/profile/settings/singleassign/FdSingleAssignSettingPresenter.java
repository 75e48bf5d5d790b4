package com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import io.reactivex.disposables.CompositeDisposable;

/** Loads the driver's assignment settings and sends their changes through its one request. */
public class FdSingleAssignSettingPresenter extends BasePresenter<HubScheduleOverviewView> {

    public static final String PATH = "api/driver/settings/single_assign";

    public final UpdateSettingsRequest request = new UpdateSettingsRequest();
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public FdSingleAssignSettingPresenter(FdSingleAssignSettingView view) {
        super(view);
    }

    public void loadSettings() {
        view.showLoading();
        subscriptions.add(FdListLoader.loadData(PATH, settings -> {
            view.hideLoading();
            ((FdSingleAssignSettingView) view).showSettings(settings);
        }, error -> {
            view.hideLoading();
            ((FdSingleAssignSettingView) view).showError(error.getMessage());
        }));
    }
}

package core.app.main.presentation.ui.home.profile.quitwork;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The quit-work screen: closes once the request is sent or taken back, or shows why not. */
public interface QuitWorkView extends HubScheduleOverviewView {

    void onQuitWorkChanged(int message);

    void showError(String message);
}

package app.client.delivery.presentation.ui.splash;

import com.dalveren.foody.driver.login.business.LoginServiceHelper;

import app.delivery.core.presentation.base.BasePresenter;

/** The startup screen's presenter: reads whether the driver is logged in when the screen starts. */
public class SplashPresenter extends BasePresenter<LogRepository> {

    public boolean loggedIn;

    public SplashPresenter(LogRepository view) {
        super(view);
    }

    public void start() {
        loggedIn = LoginServiceHelper.INSTANCE.isLoggedIn();
    }
}

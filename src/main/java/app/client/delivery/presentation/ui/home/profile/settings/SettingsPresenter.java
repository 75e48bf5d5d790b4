package app.client.delivery.presentation.ui.home.profile.settings;

import app.client.delivery.domain.account.ChangePasswordUseCase;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.ui.home.profile.settings.language.LanguageSettingPresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;

/** The settings' server calls (the version check, the password question) and the app's language. */
public class SettingsPresenter extends BasePresenter<HubScheduleOverviewView> {

    /** What the settings show of the app's configuration. */
    public static final class AppConfig {
        /** The gifts the driver earns from restaurants (FdGiftRedeemActivity_) are offered here. */
        public boolean giftEnabled = true;
    }

    public final AppConfig appConfig = new AppConfig();
    public final ChangePasswordUseCase changePasswordUseCase = new ChangePasswordUseCase();
    public final UseCase checkVersionUseCase = new UseCase();

    public SettingsPresenter(SettingsView view) {
        super(view);
    }

    public String getLanguage() {
        return new LanguageSettingPresenter().getCurrentLanguage();
    }

    public void onVersion(int latestVersionCode) {
        if (view != null) {
            ((SettingsView) view).showVersion(latestVersionCode);
        }
    }

    public void onPassword(boolean hasPassword) {
        if (view != null) {
            view.hideLoading();
            ((SettingsView) view).openPassword(hasPassword);
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((SettingsView) view).showError();
        }
    }
}

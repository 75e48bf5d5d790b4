package app.delivery.core.presentation.ui.home.profile.settings.language;

import com.dalveren.foody.driver.setting.LanguageManager;

/** Reads and keeps the app's language through the one LanguageManager. */
public class LanguageSettingPresenter {

    public String getCurrentLanguage() {
        return LanguageManager.INSTANCE.getLanguageCode();
    }

    public void saveLanguage(String languageCode) {
        LanguageManager.INSTANCE.setLanguageCode(languageCode);
    }
}

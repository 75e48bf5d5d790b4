package app.delivery.core.presentation.ui.home.profile.settings.language;

import android.widget.Button;

import base.BaseActivity;
import com.dalveren.foody.driver.global.ReLaunchUtils;
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;

import app.delivery.core.util.locale.LanguageList;

/**
 * The language setting: one row a language, the chosen one marked. Saving a new language keeps it
 * and restarts the app in it; saving the current one just closes the screen.
 */
public class LanguageSettingActivity extends BaseActivity {

    public Object presenter = new LanguageSettingPresenter();
    public FdProfileRowView rowEn;
    public FdProfileRowView rowOther;
    public Button saveButton;
    public String currentLanguage;
    public String selectedLanguage;

    public void updateSelectedRows() {
        rowEn.setIconArrowVisibility(LanguageList.CODES[0].equals(selectedLanguage));
        rowOther.setIconArrowVisibility(LanguageList.CODES[1].equals(selectedLanguage));
    }

    public void saveLanguage() {
        if (selectedLanguage == null || selectedLanguage.equals(currentLanguage)) {
            finish();
            return;
        }
        ((LanguageSettingPresenter) presenter).saveLanguage(selectedLanguage);
        currentLanguage = selectedLanguage;
        // Relaunch delay of 1500 ms, as the app's own language setting does.
        ReLaunchUtils.INSTANCE.scheduleReLaunch(1500);
    }
}

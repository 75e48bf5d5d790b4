package app.client.delivery.presentation.ui.home.profile.settings.language;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.dalveren.foody.driver.global.ReLaunchUtils;

import java.util.Arrays;

import app.delivery.core.presentation.ui.home.profile.settings.language.LanguageSettingPresenter;
import app.delivery.core.util.locale.LanguageList;
import vn.foody.delivery.R;

/**
 * The settings' language choice: the app's languages, the current one checked; a new choice is
 * kept and the app restarts in it, as the language setting screen does.
 */
public final class LanguageDialog {

    private LanguageDialog() {
    }

    public static AlertDialog show(Activity activity) {
        LanguageSettingPresenter presenter = new LanguageSettingPresenter();
        String current = presenter.getCurrentLanguage();
        String[] names = {activity.getString(R.string.fd_label_language_en), activity.getString(R.string.fd_label_language_other)};
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.fd_label_change_language)
                .setSingleChoiceItems(names, Arrays.asList(LanguageList.CODES).indexOf(current), (dialog, which) -> {
                    dialog.dismiss();
                    if (!LanguageList.CODES[which].equals(current)) {
                        presenter.saveLanguage(LanguageList.CODES[which]);
                        ReLaunchUtils.INSTANCE.scheduleReLaunch(1500);
                    }
                })
                .show();
    }
}

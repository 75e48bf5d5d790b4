package app.delivery.core.presentation.ui.home.income.daily.bonusinfo;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import vn.foody.delivery.R;

/** What the daily bonus points are and how the level follows them. */
public final class BonusLevelInfoDialog {

    private BonusLevelInfoDialog() {
    }

    public static AlertDialog show(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.fd_label_daily_bonus_level_info_title)
                .setMessage(R.string.fd_label_daily_bonus_level_info)
                .setPositiveButton(R.string.fd_action_qr_close, null)
                .show();
    }
}

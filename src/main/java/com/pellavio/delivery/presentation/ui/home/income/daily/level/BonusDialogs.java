package com.pellavio.delivery.presentation.ui.home.income.daily.level;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.pellavio.delivery.model.income.bonus.BonusData;
import com.pellavio.delivery.model.income.bonus.RateLevel;
import com.pellavio.delivery.util.NumberUtil;

import app.delivery.core.util.JsonParser;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/** The company bonus's dialogs. */
public final class BonusDialogs {

    private BonusDialogs() {
    }

    /** The rate bands of a day's bonus (handed in as JSON), each with what it pays. */
    public static void showLevelDetails(Activity activity, String bonusDataJson) {
        BonusData data = JsonParser.getInstance().fromJson(bonusDataJson, BonusData.class);
        StringBuilder lines = new StringBuilder();
        if (data != null && data.getRateLevels() != null) {
            for (RateLevel level : data.getRateLevels()) {
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(ResourceUtils.formatString(R.string.fd_label_company_bonus_rate_level,
                        NumberUtil.formatPercent(level.getMinRate()), NumberUtil.formatPercent(level.getMaxRate()),
                        level.getReward().getText()));
            }
        }
        new AlertDialog.Builder(activity).setTitle(R.string.fd_label_company_bonus_rate_levels)
                .setMessage(lines.toString()).setPositiveButton(android.R.string.ok, null).show();
    }
}

package com.pellavio.delivery.presentation.ui.home.income.daily.companybonus;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellavio.delivery.model.income.bonus.BonusData;
import com.pellavio.delivery.model.income.bonus.BonusInfo;
import com.pellavio.delivery.model.income.bonus.BonusLevel;
import com.pellavio.delivery.model.income.bonus.RateLevel;
import com.pellavio.delivery.util.NumberUtil;

import app.delivery.core.data.remote.FdTitleValueAdapter;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * A day's company bonus (the "bonusDate" extra): the total bonus, the completed rate, the driver's
 * level and points, and a row for each level of the bonus program with its reward.
 */
public class BaseCompanyBonusActivity extends BaseActivity<BonusPresenter> implements BonusView {

    public ScrollView scrollView;
    public TextView bonusText;
    public TextView bonusDescText;
    public TextView completedRateText;
    public TextView completedRateDescText;
    public ImageView arrowImage;
    public TextView levelText;
    public TextView pointText;
    public TextView bonusTipText;
    public RecyclerView recyclerView;
    public String reportDate;
    public BonusData bonusData;
    public BonusInfo bonusInfo;
    /** Whether the completed rate's details show. */
    public boolean serviceLevelExpanded;
    public final FdTitleValueAdapter adapter = new FdTitleValueAdapter();

    @Override
    public BonusPresenter createPresenter() {
        return new BonusPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void showBonus(BonusData bonus) {
        bonusData = bonus;
        bonusInfo = bonus.getInfo();
        bonusText.setText(bonus.getTotalBonus().getText());
        completedRateText.setText(NumberUtil.formatPercent(bonus.getCompletedRate()));
        pointText.setText(String.valueOf((int) bonus.getPoint()));
        levelText.setText(bonusInfo != null ? bonusInfo.getLevelName() : "");
        StringBuilder bands = new StringBuilder();
        if (bonus.getRateLevels() != null) {
            for (RateLevel band : bonus.getRateLevels()) {
                if (bands.length() > 0) {
                    bands.append('\n');
                }
                bands.append(ResourceUtils.formatString(R.string.fd_label_company_bonus_rate_level,
                        NumberUtil.formatPercent(band.getMinRate()), NumberUtil.formatPercent(band.getMaxRate()),
                        band.getReward().getText()));
            }
        }
        completedRateDescText.setText(bands);
        JsonArray rows = new JsonArray();
        if (bonusInfo != null && bonusInfo.getLevels() != null) {
            for (BonusLevel level : bonusInfo.getLevels()) {
                JsonObject row = new JsonObject();
                row.addProperty("title", ResourceUtils.formatString(R.string.fd_label_company_bonus_level_points,
                        (int) level.getMinPoint(), (int) level.getMaxPoint()));
                row.addProperty("value", level.getReward().getText());
                rows.add(row);
            }
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(rows);
    }
}

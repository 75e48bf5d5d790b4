/*
 * Shows the daily company bonus screen for one report date. The date comes from the launching
 * intent's "bonusDate" extra. Setting the layout in onCreate fires onViewChanged, which binds
 * views, wires four tap targets and starts the bonus request through the presenter. The tooltip
 * handlers read bonusInfo and bonusData from the base activity to build a tip dialog, open the
 * service rate screen or show level details, and the expand toggle flips the shared
 * serviceLevelExpanded flag. The extra has to be read before the layout is set, because the
 * request takes reportDate at that moment.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.companybonus;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavio.delivery.common.helper.DateUtil;
import com.pellavio.delivery.domain.usecase.BonusRequest;
import com.pellavio.delivery.model.income.bonus.BonusInfo;
import com.pellavio.delivery.model.income.bonus.BonusLevel;
import com.pellavio.delivery.model.income.bonus.RateLevel;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import com.pellavio.delivery.presentation.dialog.BonusTipDialog;
import com.pellavio.delivery.presentation.ui.home.income.daily.level.BonusDialogs;
import com.pellavio.delivery.presentation.ui.home.income.daily.servicerate.FdServiceRateActivity_;
import app.delivery.core.util.JsonParser;
import com.pellavio.delivery.util.NumberUtil;
import app.delivery.core.util.ResourceUtils;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdCompanyBonusActivity_ extends BaseCompanyBonusActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate; every setContentView overload calls
     * notifyViewChanged on it, so onViewChanged runs once a layout exists.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Runs after a content view is set. The four optional tap targets get listeners only if the
     * layout has them, but the app bar views, bonusDescText and recyclerView are used without a
     * null check, so the layout must contain them.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        this.scrollView = (ScrollView)finder.internalFindViewById(R.id.scroll_view);
        this.bonusText = (TextView)finder.internalFindViewById(R.id.tv_bonus);
        this.bonusDescText = (TextView)finder.internalFindViewById(R.id.tv_bonus_desc);
        this.completedRateText = (TextView)finder.internalFindViewById(R.id.tv_completed_rate);
        this.completedRateDescText = (TextView)finder.internalFindViewById(R.id.tv_completed_rate_desc);
        this.arrowImage = (ImageView)finder.internalFindViewById(R.id.iv_arrow);
        this.levelText = (TextView)finder.internalFindViewById(R.id.tv_level);
        this.pointText = (TextView)finder.internalFindViewById(R.id.tv_point);
        this.bonusTipText = (TextView)finder.internalFindViewById(R.id.tv_bonus_tip);
        this.recyclerView = (RecyclerView)finder.internalFindViewById(R.id.recycler_view);
        View view_tooltip_bonus = finder.internalFindViewById(R.id.iv_tooltip_bonus);
        View view_tooltip_performance = finder.internalFindViewById(R.id.iv_tooltip_performance);
        View view_tooltip_level = finder.internalFindViewById(R.id.iv_tooltip_level);
        View service_level_rate = finder.internalFindViewById(R.id.layout_service_level_rate);
        if(view_tooltip_bonus != null) {
            view_tooltip_bonus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseCompanyBonusActivity activity = FdCompanyBonusActivity_.this;
                    BonusInfo bonusInfo = activity.bonusInfo;
                    // These defaults stay when bonusInfo is null or no range matches.
                    String levelReward = "0";
                    if (bonusInfo != null) {
                        // Matches the point total against each level's inclusive min/max range,
                        // and a later match overwrites an earlier one. With levels 0–39 and 40–79,
                        // a total of 45 takes the second level's reward text.
                        for (BonusLevel level : bonusInfo.getLevels()) {
                            if (activity.bonusData.getPoint() >= level.getMinPoint()
                                    && activity.bonusData.getPoint() <= level.getMaxPoint()) {
                                levelReward = level.getReward().getText();
                            }
                        }
                    }
                    String rateReward = "0%";
                    // Uses the same inclusive range match on the completed rate, and again the
                    // last matching level wins.
                    for (RateLevel rateLevel : activity.bonusData.getRateLevels()) {
                        if (activity.bonusData.getCompletedRate() >= rateLevel.getMinRate()
                                && activity.bonusData.getCompletedRate() <= rateLevel.getMaxRate()) {
                            // A reward value of -1 shows the completed rate itself
                            if (rateLevel.getReward().getValue() == -1.0) {
                                rateReward = NumberUtil.formatPercent(activity.bonusData.getCompletedRate());
                                // Skips the reward text assignment below, so this level keeps the
                                // formatted rate instead.
                                continue;
                            }
                            rateReward = rateLevel.getReward().getText();
                        }
                    }
                    String title = ResourceUtils.getString(R.string.fd_label_daily_bonus_prize_money);
                    // The first argument is the level name, or empty when bonusInfo is null. The
                    // second is the point total cast to int, so 45.9 becomes 45.
                    Object[] args = new Object[2];
                    BonusInfo info = activity.bonusInfo;
                    args[0] = info != null ? info.getLevelName() : "";
                    args[1] = (int) activity.bonusData.getPoint();
                    // Builds three newline-separated lines: level and points, completed rate with
                    // its rate reward, and level reward plus rate reward against the total bonus
                    // text. These go to buildIndentedText with 0 and 32 dp converted to pixels.
                    SpannableString content = DateUtil.buildIndentedText(
                            ResourceUtils.formatString(R.string.fd_label_daily_bonus_company_bonus_tip_line_1, args) + "\n"
                            + ResourceUtils.formatString(R.string.fd_label_daily_bonus_company_bonus_tip_line_2,
                                    NumberUtil.formatPercent(activity.bonusData.getCompletedRate()), rateReward) + "\n"
                            + ResourceUtils.formatString(R.string.fd_label_daily_bonus_company_bonus_tip_line_3,
                                    levelReward, rateReward, activity.bonusData.getTotalBonus().getText()), 0,
                            ResourceUtils.dpToPx(32.0F));
                    float margin = ResourceUtils.getDimension(R.dimen.fd_margin_common);
                    new BonusTipDialog(activity, title, content, margin).show();
                }
            });
        }
        if(view_tooltip_performance != null) {
            view_tooltip_performance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the service rate screen for the same date, passed under the key
                    // "reportDate".
                    FdCompanyBonusActivity_ activity = FdCompanyBonusActivity_.this;
                    String reportDate = activity.reportDate;
                    Intent intent = new Intent(activity, FdServiceRateActivity_.class);
                    intent.putExtra("reportDate", reportDate);
                    // A negative request code means Android delivers no result back to
                    // onActivityResult.
                    activity.startActivityForResult(intent, -1, null);
                }
            });
        }
        if(view_tooltip_level != null) {
            view_tooltip_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseCompanyBonusActivity activity = FdCompanyBonusActivity_.this;
                    // The level dialog receives bonusData serialized to a JSON string, not the
                    // object itself.
                    BonusDialogs.showLevelDetails(activity, JsonParser.getInstance().toJson(activity.bonusData));
                }
            });
        }
        if(service_level_rate != null) {
            service_level_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseCompanyBonusActivity activity = FdCompanyBonusActivity_.this;
                    // Toggles the service level details and the arrow icon
                    if (activity.serviceLevelExpanded ^= true) {
                        activity.completedRateDescText.setVisibility(View.VISIBLE);
                        activity.arrowImage.setImageResource(R.drawable.fd_ic_caret_up);
                    } else {
                        activity.completedRateDescText.setVisibility(View.GONE);
                        activity.arrowImage.setImageResource(R.drawable.fd_ic_caret_down);
                    }
                }
            });
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_daily_bonus_company_bonus);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new BonusBackListener(this));
        String rewardedDesc = ResourceUtils.getString(R.string.fd_label_daily_bonus_rewarded_desc);
        // The rewarded description is an HTML string, so it is rendered through fromHtml.
        this.bonusDescText.setText(ResourceUtils.fromHtml(rewardedDesc));
        this.recyclerView.addItemDecoration(new BonusItemDecoration(this));
        // Starts the load: show loading on the attached view, put reportDate on the request,
        // execute it, and keep the returned handle in presenter.disposables.
        BonusPresenter presenter = this.presenter;
        String reportDate = this.reportDate;
        HubScheduleOverviewView presenterView = presenter.view;
        // The presenter's view may be null when nothing is attached; the cast assumes the attached
        // view is a BonusView.
        if (presenterView != null) {
            ((BonusView) presenterView).showLoading();
        }
        BonusRequest request = presenter.request;
        request.date = reportDate;
        BonusLoadCallback callback = new BonusLoadCallback(presenter);
        presenter.disposables.add(request.execute(callback, true, true));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier resolve ids against this activity's window.
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier current while this activity registers and super.onCreate runs, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the extra first, so reportDate is set when setContentView triggers the request.
        this.loadBonusDate();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored, but the overload notifies viewNotifier
        // directly, so onViewChanged still fires.
        setContentView(R.layout.fd_activity_company_bonus);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Updates reportDate from the new intent, but does not rerun the request already started
        // in onViewChanged.
        super.setIntent(newIntent);
        this.loadBonusDate();
    }

    public final void loadBonusDate() {
        Bundle extras = getIntent().getExtras();
        // Copies the value only when the key exists; otherwise reportDate keeps what it had.
        if (extras != null && extras.containsKey("bonusDate")) {
            this.reportDate = extras.getString("bonusDate");
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The view-based overloads notify too, so onViewChanged runs whichever overload sets the
        // content.
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

}

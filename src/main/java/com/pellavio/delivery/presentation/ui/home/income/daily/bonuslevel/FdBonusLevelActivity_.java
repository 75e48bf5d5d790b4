/*
 * Shows the daily bonus level screen from a JSON string passed in the intent. onCreate reads the
 * string first and then runs the base setup. Setting the layout fires the notifier, which calls
 * onViewChanged. That method binds the views, parses the JSON and sorts the levels by day index.
 * It then fills the medal pager and a step progress bar centred on the level whose day matches the
 * info's date, and sets how far through the steps the points reach.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.bonuslevel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.delivery.core.common.util.DateUtil;
import app.delivery.core.data.income.model.DailyBonusLevel;
import app.delivery.core.data.income.response.DailyBonusInfo;
import app.delivery.core.presentation.ui.home.income.daily.bonusinfo.BonusLevelInfoDialog;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.home.income.daily.bonuslevel.BaseBonusLevelActivity;
import app.delivery.core.presentation.ui.home.income.daily.bonuslevel.BonusLevelPageListener;
import app.delivery.core.presentation.ui.home.income.daily.progress.StepIconTarget;
import app.delivery.core.util.JsonParser;
import app.delivery.core.util.ResourceUtils;

import com.squareup.picasso.Picasso;

import com.pellavio.delivery.presentation.ui.home.income.daily.view.FdStepProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdBonusLevelActivity_ extends BaseBonusLevelActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The JSON is read before the layout is set because onViewChanged parses it right away.
        loadDailyBonusInfo();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fd_activity_bonus_level);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        tvAppBarTitle = finder.internalFindViewById(R.id.tv_app_bar_title);
        tvLevel = finder.internalFindViewById(R.id.tv_level);
        tvPoint = finder.internalFindViewById(R.id.tv_point);
        progressBar = finder.internalFindViewById(R.id.progress_bar);
        medalIndicator = finder.internalFindViewById(R.id.medal_indicator);
        tvIntroLevel = finder.internalFindViewById(R.id.tv_intro_level);
        tvIntroPoint = finder.internalFindViewById(R.id.tv_intro_point);
        layoutTable = finder.internalFindViewById(R.id.layout_table);

        View viewLeft = finder.internalFindViewById(R.id.iv_left);
        View viewRight = finder.internalFindViewById(R.id.iv_right);

        if (tvPoint != null) {
            tvPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FdBonusLevelActivity_ activity = FdBonusLevelActivity_.this;
                    Objects.requireNonNull(activity);
                    BonusLevelInfoDialog.show(activity);
                }
            });
        }

        if (viewLeft != null) {
            viewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both arrows move the pager one page with animation; ViewPager clamps indices
                    // outside its page range.
                    ViewPager pager = FdBonusLevelActivity_.this.medalIndicator;
                    pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                }
            });
        }

        if (viewRight != null) {
            viewRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewPager pager = FdBonusLevelActivity_.this.medalIndicator;
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }
            });
        }

        // The layout must contain the back button, since this lookup is used without a null check.
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));

        // Bind the daily bonus info passed in the intent
        DailyBonusInfo info = JsonParser.getInstance().fromJson(dailyBonusInfoJson, DailyBonusInfo.class);
        // Day indices are the keys that match levels to the info's date in the loops below and in
        // mLevels.
        int currentDay = DateUtil.getDayIndex(info.getDate());
        tvPoint.setText(ResourceUtils.getString(
                R.string.fd_label_daily_bonus_on_30_days,
                DateUtil.formatDay((int) info.getPoints())));

        List<DailyBonusLevel> levels = info.getLevels();
        int size = levels.size();

        // Sort levels by day index ascending
        for (int i = 0; i < size - 1; i++) {
            // This is an in-place exchange sort on the list returned by getLevels. For example,
            // day indices [3,1,2] become [1,3,2] when i is 0 and [1,2,3] when i is 1.
            for (int j = i + 1; j < size; j++) {
                DailyBonusLevel left = levels.get(i);
                DailyBonusLevel right = levels.get(j);
                if (DateUtil.getDayIndex(left.getDay()) > DateUtil.getDayIndex(right.getDay())) {
                    levels.set(i, right);
                    levels.set(j, left);
                }
            }
        }

        // select becomes the position of the current level in the sorted list, or stays -1 if
        // there is none. selectDay counts the steps up to and including the current one.
        int select = -1;
        int selectDay = 0;

        ArrayList<Integer> mMedalIcons = new ArrayList<>();
        List<FdStepProgressBar.StepItem> mSteps = new ArrayList<>();
        SparseArray<DailyBonusLevel> mLevels = new SparseArray<>();

        for (int i = 0; i < size; ++i) {
            DailyBonusLevel level = levels.get(i);
            int day = DateUtil.getDayIndex(level.getDay());
            mMedalIcons.add(Integer.valueOf(level.getDay()));
            // Levels that share a day index overwrite each other here, so the last one wins.
            mLevels.put(day, level);

            if (day == currentDay) {
                tvAppBarTitle.setText(level.getTitle());
                tvLevel.setText(level.getTitle());
                select = i;
                mSteps.add(createStepItem(level.getDay(), 1.0f));
                ++selectDay;
                // The size check runs before each round and a round adds up to two steps, so at
                // most 7 steps result. For example, with 10 levels and i=4, rounds j=1..3 give 7
                // steps and selectDay=4. With i=0, right-side steps are added until there are 6,
                // and selectDay=1.
                for (int j = 1; j < size && mSteps.size() <= 5; j++) {
                    int left = i - j;
                    int right = i + j;
                    if (left >= 0) {
                        mSteps.add(0, createStepItem(levels.get(left).getDay(), 1.0f));
                        ++selectDay;
                    }
                    if (right < size) {
                        mSteps.add(createStepItem(levels.get(right).getDay(), 0.5f));
                    }
                }
            }
        }

        // Fall back to the first levels when the current level is not in the list
        if (mSteps.size() == 0) {
            // Because the check runs before each add, this fallback adds up to 6 steps, all marked
            // half.
            for (int i = 0, n = levels.size(); i < n && mSteps.size() <= 5; i++) {
                mSteps.add(createStepItem(levels.get(i).getDay(), 0.5f));
            }
        }

        // The value stays -1 when the current level is missing or only one step exists.
        float progress = -1f;
        DailyBonusLevel selectLevel = mLevels.get(currentDay);
        if (selectLevel != null && mSteps.size() != 1) {
            // For example, selectDay=4 of 7 steps gives 3/6 = 0.5. Then 150 points in a 100–200
            // range add 50 × (1/6) / 100 ≈ 0.083, which gives about 0.583.
            progress = (selectDay - 1f) / (mSteps.size() - 1f);
            progress += (info.getPoints() - selectLevel.getMinPoints()) * (1f / (mSteps.size() - 1))
                    / (selectLevel.getMaxPoints() - selectLevel.getMinPoints());
        }

        FdStepProgressBar bar = progressBar;
        List<FdStepProgressBar.StepItem> steps = bar.steps;
        if (steps != mSteps) {
            steps.clear();
            bar.steps.addAll(mSteps);
            // Progress is capped at 1; the -1 marker passes through unchanged.
            bar.progress = Math.min(progress, 1f);
            // Load the icons of steps that have not been loaded yet
            for (FdStepProgressBar.StepItem step : mSteps) {
                // Icons are fetched with Picasso only for steps that have a URL and no icon yet;
                // each target is bound to its own step.
                if (!TextUtils.isEmpty(step.iconUrl) && step.icon == null) {
                    Picasso.with(bar.getContext()).load(step.iconUrl).into(new StepIconTarget(bar, step));
                }
            }
            // The replaced steps and progress take effect only once the bar is laid out again.
            bar.requestLayout();
        }
        medalIndicator.addOnPageChangeListener(new BonusLevelPageListener(this, mLevels));
        // select is -1 when no level matches the current day.
        medalIndicator.setMedals(mMedalIcons, select);

    }

    /**
     * A new intent refreshes the JSON string only; the bound views are not rebuilt here.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        loadDailyBonusInfo();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * If the key is absent, dailyBonusInfoJson keeps its earlier value.
     */
    public final void loadDailyBonusInfo() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("dailyBonusInfoJson")) {
            this.dailyBonusInfoJson = bundle.getString("dailyBonusInfoJson");
        }
    }

    /**
     * Every overload fires the notifier after super, so onViewChanged always sees the new layout.
     */
    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        super.setContentView(contentView, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }
}

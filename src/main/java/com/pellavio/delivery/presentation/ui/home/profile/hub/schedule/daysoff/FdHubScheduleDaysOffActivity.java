/*
 * Lists the days off for one month, chosen from the current month and the six months before it.
 * selectedTimeMillis is the state shared by the month picker, which writes it, and loadDaysOff,
 * which formats it as a year-month string, sets it on the presenter's GetDaysOffUseCase and
 * executes that use case with a GetDaysOffCallback. onCreate wires up the back button, swipe
 * refresh and month picker, shows the starting month and runs the first load; swipe refresh and
 * month selection both end in loadDaysOff. showEmptyState and showDaysOff switch between an empty
 * placeholder and a scrolling list of day rows separated by dividers.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.schedule.daysoff;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.delivery.core.common.time.DateUtil;
import app.delivery.core.data.hub.model.DaysOffResponse;
import app.delivery.core.domain.hub.GetDaysOffUseCase;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.ui.home.profile.hub.schedule.daysoff.DaysOffPresenter;
import app.delivery.core.presentation.ui.home.profile.hub.schedule.daysoff.DaysOffView;
import app.delivery.core.presentation.ui.home.profile.hub.schedule.daysoff.GetDaysOffCallback;
import app.delivery.core.presentation.ui.home.profile.hub.schedule.view.ScheduleDayRowView;
import app.delivery.core.presentation.widget.MonthPickerPopup;
import app.delivery.core.presentation.widget.OnMonthSelectedListener;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;
import core.delivery.app.di.app.component.DaggerAppComponent;

import com.pellavio.delivery.FdApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import vn.foody.delivery.R;

public final class FdHubScheduleDaysOffActivity extends BaseActivity implements DaysOffView, SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Lazily created map from a boxed view id to its View, filled by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Starts at the construction time, so the first load is for the current month; later it is set
     * from the month picker's list.
     */
    public long selectedTimeMillis;

    public
    FdHubScheduleDaysOffActivity() {
        Calendar calendar = Calendar.getInstance();
        this.selectedTimeMillis = calendar.getTimeInMillis();
    }

    @Override
    public
    void showEmptyState() {
        // Shows the placeholder and hides the list. The old rows stay in layoutContent until
        // showDaysOff clears them.
        View layoutEmptyData = findCachedView(R.id.layoutEmptyData);
        layoutEmptyData.setVisibility(View.VISIBLE);
        NestedScrollView scrollView = (NestedScrollView) findCachedView(R.id.scrollView);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public
    void showDaysOff(List<DaysOffResponse.DaysOffItem> days) {
        View layoutEmptyData = findCachedView(R.id.layoutEmptyData);
        layoutEmptyData.setVisibility(View.GONE);
        NestedScrollView scrollView = (NestedScrollView) findCachedView(R.id.scrollView);
        scrollView.setVisibility(View.VISIBLE);
        ((LinearLayout) findCachedView(R.id.layoutContent)).removeAllViews();
        for (DaysOffResponse.DaysOffItem daysOffItem : days) {
            LinearLayout layoutContent = (LinearLayout) findCachedView(R.id.layoutContent);
            // Divider between consecutive rows
            if (layoutContent.getChildCount() > 0) {
                // The child-count check puts no divider before the first row: three items give
                // row, divider, row, divider, row, for five children in all.
                View view = new View(this);
                int dividerHeight = ResourceUtils.getDimensionPixelSize(R.dimen.fd_divider_height);
                // The divider spans the full row width.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight));
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.fd_divider_default));
                ((LinearLayout) findCachedView(R.id.layoutContent)).addView(view);
            }
            ScheduleDayRowView rowView = new ScheduleDayRowView(this, null, 2);
            // DaysOffItem's date string is turned into epoch milliseconds by DateUtil.parseDate
            // and then wrapped in a Date for the row model.
            long dateMillis = DateUtil.parseDate(daysOffItem.getDate());
            Date date = new Date(dateMillis);
            // The working-time label is filled from the item's start and end times.
            String workingTimeText = ResourceUtils.getString(R.string.fd_label_hub_schedule_working_time, daysOffItem.getWorkingTime().getStartTime(), daysOffItem.getWorkingTime().getEndTime());
            rowView.setData(new ScheduleDayRowView.UiModel(date, 6, workingTimeText, null, null));
            ((LinearLayout) findCachedView(R.id.layoutContent)).addView(rowView);
        }
    }

    @Override
    public
    BasePresenter createPresenter() {
        // The presenter is built with this activity, which implements DaysOffView.
        return new DaysOffPresenter(this);
    }

    @Override
    public
    void injectDependencies() {
        // The presenter makes its own use case; the component has nothing more to give it.
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(this.presenter);
    }

    @Override
    public
    void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any of the findViewById or findCachedView calls below, or
        // they find nothing.
        setContentView(R.layout.fd_activity_hub_schedule_days_off);
        TextView textView = (TextView) findViewById(R.id.tv_app_bar_title);
        textView.setText(R.string.fd_label_hub_schedule_overview_days_off);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        ((SwipeRefreshLayout) findCachedView(R.id.swipeRefreshLayout)).setOnRefreshListener(this);
        ((LinearLayout) findCachedView(R.id.layoutMonth)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Months from six months ago up to the current month
                final ArrayList<Long> monthValues = new ArrayList<>();
                Calendar instance = Calendar.getInstance();
                // The list ends with 7 entries: index 0 is six months
                // back and index 6 is the current month. Stepping one Calendar handles the year
                // rollover.
                instance.add(Calendar.MONTH, -6);
                monthValues.add(instance.getTimeInMillis());
                for (int i = 1; i <= 6; i++) {
                    instance.add(Calendar.MONTH, 1);
                    monthValues.add(instance.getTimeInMillis());
                }
                // Labels are built in the same order as monthValues, so one picker index selects
                // both a label and its time value.
                final ArrayList monthLabels = new ArrayList();
                for (Object next : monthValues) {
                    long longValue = ((Number) next).longValue();
                    monthLabels.add(DateUtil.format(longValue, DateFormatType.MM_YYYY));
                }
                MonthPickerPopup popup = new MonthPickerPopup(FdHubScheduleDaysOffActivity.this, monthLabels, new OnMonthSelectedListener() {
                    @Override
                    public void onMonthSelected(int index) {
                        // Only the year and month of the stored value matter, since loadDaysOff
                        // formats it as YYYY_MM.
                        selectedTimeMillis = ((Number) monthValues.get(index)).longValue();
                        TextView textView = (TextView) findCachedView(R.id.tvMonth);
                        textView.setText((CharSequence) monthLabels.get(index));
                        loadDaysOff();
                    }
                });
                // The popup opens anchored to the month selector, with no offset.
                popup.showAsDropDown((LinearLayout) findCachedView(R.id.layoutMonth), 0, 0, 8388661);
            }
        });
        TextView textView2 = (TextView) findCachedView(R.id.tvMonth);
        // The label uses the MM_YYYY format, while loadDaysOff sends YYYY_MM.
        textView2.setText(DateUtil.format(this.selectedTimeMillis, DateFormatType.MM_YYYY));
        loadDaysOff();
    }

    @Override
    public
    void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(R.id.swipeRefreshLayout);
        // The swipe spinner is stopped at once; progress during the request is shown through
        // showLoading in loadDaysOff instead.
        swipeRefreshLayout.setRefreshing(false);
        loadDaysOff();
    }

    public final
    void loadDaysOff() {
        // The cast holds because createPresenter returns a DaysOffPresenter.
        DaysOffPresenter daysOffPresenter = (DaysOffPresenter) this.presenter;
        String month = DateUtil.format(this.selectedTimeMillis, DateFormatType.YYYY_MM);
        daysOffPresenter.view.showLoading();
        GetDaysOffUseCase getDaysOffUseCase = daysOffPresenter.getDaysOffUC;
        // The month is written onto the shared use case before execute runs it.
        getDaysOffUseCase.month = month;
        UseCase useCase = daysOffPresenter.getDaysOffUC;
        GetDaysOffCallback callback = new GetDaysOffCallback(daysOffPresenter);
        // The returned disposable joins the presenter's disposables, so the running request is
        // tracked along with the presenter's other work.
        daysOffPresenter.disposables.add(useCase.execute(callback, true, true));
    }

    /**
     * Uses the same lookup cache as the row views: one findViewById per id, with results kept in
     * viewCache. A null result is searched again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }
}

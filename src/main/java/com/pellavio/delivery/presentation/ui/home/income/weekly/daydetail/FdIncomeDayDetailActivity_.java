/*
 * Wires view binding for the income day detail screen onto `FdIncomeDayDetailActivity`. `onCreate`
 * reads `startDate` from the intent and runs the superclass `onCreate` with this activity's
 * notifier installed. It then sets the layout, which fires `onViewChanged`. `onViewChanged` looks
 * up the views, builds the title from `startDate`, sets up the list and starts the first load.
 * `setIntent` reads the date again but does not rebuild the screen.
 */
package com.pellavio.delivery.presentation.ui.home.income.weekly.daydetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.common.presentation.ui.home.income.weekly.daydetail.DayDetailBackClickListener;
import app.core.common.presentation.ui.home.income.weekly.daydetail.FdIncomeDayDetailActivity;
import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;
import app.recycler.adapter.SimpleListAdapter;

import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views and builds the screen only after a content view has been set. Each setContentView
 * override ends by calling injector.notifyViewChanged(this).
 */
public final class FdIncomeDayDetailActivity_ extends FdIncomeDayDetailActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier that calls `onViewChanged` on the listeners registered with it. This activity
     * registers itself in `onCreate` while this notifier is the current one.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Assigns the superclass fields that its loading and display code reads. These lookups
        // need the layout from `onCreate` to be in place already.
        this.swipeContainer = (SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.swipe_container);
        this.recyclerView = (FdCustomRecyclerView) viewFinder.internalFindViewById(R.id.recycler_view);
        TextView statusView = (TextView) viewFinder.internalFindViewById(R.id.tv_status);
        TextView valueView = (TextView) viewFinder.internalFindViewById(R.id.tv_value);
        View view = viewFinder.internalFindViewById(R.id.tv_value_bg);
        this.totalOrderText = (TextView) viewFinder.internalFindViewById(R.id.tv_total_order);
        this.headerGroup = (Group) viewFinder.internalFindViewById(R.id.day_income_header_group);
        String title = ResourceUtils.getString(R.string.fd_label_title_income_date_detail);
        String str = this.startDate;
        DateFormatType dateFormatType = DateFormatType.YYYY_MM_DD;
        DateFormatType dateFormatType2 = DateFormatType.DD_MM;
        Intrinsics.checkNotNullParameter(dateFormatType, "srcFormat");
        Intrinsics.checkNotNullParameter(dateFormatType2, "dstFormat");
        // Parses `startDate` as year-month-day and reformats it as day-month for the title suffix.
        String formattedDate = DateUtil.formatDate(DateUtil.parseDate(str, dateFormatType), dateFormatType2);
        // The date is appended in parentheses only when `startDate` is non-empty; otherwise the
        // bare title resource is shown.
        if (!TextUtils.isEmpty(this.startDate)) {
            title = title + " (" + formattedDate + ")";
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(title);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new DayDetailBackClickListener(this));
        this.adapter = new SimpleListAdapter<>();
        // Item events from the adapter are delivered back to this activity.
        this.adapter.listener = this;
        // A pull-to-refresh gesture calls back into this activity's refresh handler.
        this.swipeContainer.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // Paging is off, so the day's list comes from `loadData` and refreshes alone.
        this.recyclerView.setAllowLoadMore(false);
        // The header group starts as GONE. showLoading and loadData run last, once the
        // adapter, layout manager and refresh listener are in place.
        this.headerGroup.setVisibility(View.GONE);
        showLoading();
        loadData();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lets the notifier resolve views through the activity's normal `findViewById`.
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Installs this activity's notifier as the current one and keeps the previous one, so the
        // listener registration on the next line lands on `this.injector`.
        OnViewChangedNotifier viewInjector = this.injector;
        OnViewChangedNotifier viewInjector2 = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // `startDate` is read before `super.onCreate`, so it is already set when the superclass
        // runs and when `onViewChanged` builds the title.
        loadDateFromIntent();
        super.onCreate(bundle);
        // Puts back the notifier that was current before, so later registrations elsewhere do not
        // attach to this activity.
        OnViewChangedNotifier.replaceNotifier(viewInjector2);
        // Setting the layout triggers `notifyViewChanged`, which runs `onViewChanged` and starts
        // loading.
        setContentView(R.layout.fd_activity_income_day_detail);
    }

    @Override
    public void setContentView(int i) {
        // Every `setContentView` overload notifies the injector. Calling any of them again rebinds
        // the views, creates a new adapter and reloads the data.
        super.setContentView(i);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // Only the stored date changes here. The title and list keep their current content until
        // something reloads them.
        super.setIntent(intent);
        loadDateFromIntent();
    }

    /**
     * When the extras or the "startDate" key are missing, the earlier `startDate` value is kept.
     */
    public final void loadDateFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("startDate")) {
            this.startDate = extras.getString("startDate");
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
}

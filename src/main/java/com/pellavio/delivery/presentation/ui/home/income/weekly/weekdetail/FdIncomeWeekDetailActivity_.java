/*
 * Wires view binding for the weekly income detail screen onto `FdIncomeWeekDetailActivity`.
 * `onCreate` reads `startDate` and `endDate` from the intent and runs the superclass `onCreate`
 * with this activity's notifier installed. It then sets the layout, which fires `onViewChanged`.
 * `onViewChanged` binds the views, sets a fixed title, builds the list with a `WeekDetailAdapter`
 * and starts the first load. `setIntent` only refreshes the two dates.
 */
package com.pellavio.delivery.presentation.ui.home.income.weekly.weekdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.common.presentation.ui.home.income.weekly.weekdetail.FdIncomeWeekDetailActivity;
import app.core.common.presentation.ui.home.income.weekly.weekdetail.WeekDetailAdapter;
import app.core.common.presentation.ui.home.income.weekly.weekdetail.WeekDetailBackClickListener;

import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views once a content view is set. Each setContentView override ends by calling
 * injector.notifyViewChanged(this).
 */
public final class FdIncomeWeekDetailActivity_ extends FdIncomeWeekDetailActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier whose registered listener, this activity, is called from every `setContentView`
     * overload.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Fills the superclass view fields. They must be set before `loadData` runs at the end of
        // this method.
        this.swipeContainer = (SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.swipe_container);
        this.recyclerView = (FdCustomRecyclerView) viewFinder.internalFindViewById(R.id.recycler_view);
        this.valueView = (TextView) viewFinder.internalFindViewById(R.id.tv_value);
        this.valueBgView = viewFinder.internalFindViewById(R.id.tv_value_bg);
        this.timeAndTotalOrderView = (TextView) viewFinder.internalFindViewById(R.id.tv_time_and_total_order);
        this.titleView = (TextView) viewFinder.internalFindViewById(R.id.tv_title);
        this.footerGroup = (Group) viewFinder.internalFindViewById(R.id.footer_group);
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_title_income_weekly_detail);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new WeekDetailBackClickListener(this));
        this.swipeContainer.setOnRefreshListener(this);
        // This activity is passed for all three constructor parameters, and the adapter's
        // `enabled` flag is then set to true.
        this.adapter = new WeekDetailAdapter(this, this, this);
        this.adapter.enabled = true;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // Paging is off; the week's list comes only from `loadData` and refresh.
        this.recyclerView.setAllowLoadMore(false);
        // Loading starts only after the adapter, layout manager and refresh listener are attached.
        showLoading();
        loadData();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lets the notifier resolve views through the activity's `findViewById`.
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this activity's notifier current, so the next line registers this activity with
        // `this.injector`. The previous notifier is saved for restoring.
        OnViewChangedNotifier viewInjector = this.injector;
        OnViewChangedNotifier viewInjector2 = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The dates are read before `super.onCreate`, so they are set before the superclass runs
        // and before `onViewChanged` loads data.
        loadDatesFromIntent();
        super.onCreate(bundle);
        // Restores the previously current notifier once the superclass `onCreate` has finished.
        OnViewChangedNotifier.replaceNotifier(viewInjector2);
        // Setting the layout fires `onViewChanged`, which binds the views and starts the first
        // load.
        setContentView(R.layout.fd_activity_income_week_detail);
    }

    @Override
    public void setContentView(int i) {
        // Each call rebinds the views, creates a new adapter and reloads. The other two overloads
        // behave the same way.
        super.setContentView(i);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // Only the stored dates change. The shown list is not reloaded here.
        super.setIntent(intent);
        loadDatesFromIntent();
    }

    /**
     * Each key is read on its own. A missing key, or missing extras, keeps that field's earlier
     * value.
     */
    public final void loadDatesFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("startDate")) {
                this.startDate = extras.getString("startDate");
            }
            if (extras.containsKey("endDate")) {
                this.endDate = extras.getString("endDate");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
}

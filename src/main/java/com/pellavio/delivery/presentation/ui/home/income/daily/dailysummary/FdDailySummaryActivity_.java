/*
 * Shows one day's income details. onCreate reads the "date" extra into date and sets the layout,
 * which fires onViewChanged. That callback binds the list and empty view, wires the app bar, and
 * starts the daily summary request for the date formatted as YYYY_MM_DD. The presenter, its
 * request and its disposable list belong to the base class and presenter.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.dailysummary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.common.helper.DateUtil;
import com.pellavio.delivery.domain.usecase.DailySummaryRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.util.DateFormatType;

import java.util.Date;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdDailySummaryActivity_ extends BaseDailySummaryActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews finder) {
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.recycler_view);
        this.emptyView = finder.internalFindViewById(R.id.view_empty);
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_daily_bonus_income_details);
        // The back icon gets an InstructionCloseListener built with this activity.
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        DailySummaryPresenter presenter = this.presenter;
        String formattedDate = DateUtil.formatDate(this.date, DateFormatType.YYYY_MM_DD);
        HubScheduleOverviewView presenterView = presenter.view;
        // Shows loading only when a view is attached, and assumes that view is a DailySummaryView.
        if (presenterView != null) {
            ((DailySummaryView) presenterView).showLoading();
        }
        DailySummaryRequest request = presenter.request;
        request.date = formattedDate;
        DailySummaryLoadCallback callback = new DailySummaryLoadCallback(presenter);
        // The handle returned by execute is collected in presenter.disposables.
        presenter.disposables.add(request.execute(callback, true, true));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier current during registration and super.onCreate, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before setContentView, so onViewChanged formats the date taken from the intent.
        this.loadDateExtra();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fd_activity_daily_summary);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Updates date from the new intent, but the request started in onViewChanged is not
        // repeated.
        this.loadDateExtra();
    }

    public final void loadDateExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("date")) {
            // The cast throws ClassCastException if the extra holds anything other than a Date; a
            // missing key leaves date unchanged.
            this.date = (Date) extras.getSerializable("date");
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Each overload notifies so binding and loading run whichever overload is used.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

}

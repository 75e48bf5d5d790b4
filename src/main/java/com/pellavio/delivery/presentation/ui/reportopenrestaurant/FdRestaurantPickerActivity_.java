/*
 * Lets the user search for and pick a restaurant. onCreate installs this activity's notifier
 * around the base onCreate, restores the previous one and sets the layout. The setContentView
 * override then calls onViewChanged, which binds the views, wires the search box to this activity
 * and starts the first search through the presenter. When request 25 returns RESULT_OK, this
 * picker closes as well.
 */
package com.pellavio.delivery.presentation.ui.reportopenrestaurant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.client.delivery.presentation.ui.report.BaseRestaurantPickerActivity;
import app.client.delivery.presentation.ui.report.RestaurantPickerPresenter;
import app.client.delivery.presentation.ui.report.SearchResultListener;
import app.delivery.core.usecase.UseCase;

import com.pellavio.delivery.presentation.view.FdSearchBoxView;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdRestaurantPickerActivity_ extends BaseRestaurantPickerActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    /**
     * Runs after each setContentView overload; the views must be bound before the adapter is
     * attached and the first search starts.
     */
    @Override
    public void onViewChanged(HasViews t) {
        titleView = (TextView) t.internalFindViewById(R.id.tv_app_bar_title);
        searchBox = (FdSearchBoxView) t.internalFindViewById(R.id.searchBox);
        resultList = (RecyclerView) t.internalFindViewById(R.id.recycler_view);
        View view_iv_app_bar_back = t.internalFindViewById(R.id.iv_app_bar_back);
        if (view_iv_app_bar_back != null) {
            view_iv_app_bar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdRestaurantPickerActivity_.this.finish();
                }
            });
        }
        titleView.setText(R.string.fd_label_report_restaurant_choose_merchant);
        searchBox.setHint(R.string.fd_label_report_restaurant_search_box_hint);
        // Keyword changes go to this activity, which the base class handles as the search
        // listener.
        searchBox.setOnKeywordChangeListener(this);
        // The adapter is also kept in restaurantAdapter, so search results delivered later can
        // reach it.
        RestaurantAdapter adapter = restaurantAdapter = new RestaurantAdapter();
        resultList.setAdapter(adapter);
        // Load the initial restaurant list
        RestaurantPickerPresenter pickerPresenter = this.presenter;
        // Loading is shown through the presenter's view before the use case runs, and
        // SearchResultListener, built on the presenter, receives the result.
        pickerPresenter.view.showLoading();
        UseCase searchRestaurantUC = pickerPresenter.searchRestaurantUC;
        SearchResultListener listener = new SearchResultListener(pickerPresenter);
        // The subscription that execute returns is added to the presenter's disposables so it can
        // be released with them; both flags are passed as true.
        pickerPresenter.disposables.add(searchRestaurantUC.execute(listener, true, true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 25 returning RESULT_OK also closes this picker, so the user does not land
        // back on the list.
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier viewHelperPrevious = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Unlike the report screen, no extras are injected, because nothing here is read from the
        // Intent before binding.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewHelperPrevious);
        setContentView(R.layout.fd_activity_restaurant_picker);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the base call, so the views exist before onViewChanged
        // reads them.
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }
}

/*
 * Shows a static income explanation with no data loading. Setting the layout in onCreate fires
 * onViewChanged, which sets the app bar title, renders an HTML description into the content text,
 * and makes the back icon finish the activity.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.income;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.delivery.core.util.ResourceUtils;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdIncomeDescriptionActivity_ extends BaseIncomeDescriptionActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews finder) {
        this.titleText = (TextView)finder.internalFindViewById(R.id.tv_app_bar_title);
        this.contentText = (TextView)finder.internalFindViewById(R.id.tv_content);
        View view_back = finder.internalFindViewById(R.id.iv_app_bar_back);
        // The back listener is attached only if the layout has the back icon.
        if(view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdIncomeDescriptionActivity_.this.finish();
                }
            });
        }
        // titleText and contentText are used without a null check, so the layout must contain both
        // ids.
        this.titleText.setText(R.string.fd_label_menu_income);
        String description = ResourceUtils.getString(R.string.fd_label_daily_bonus_income_description);
        // The description string holds HTML markup, so fromHtml renders it as styled text.
        this.contentText.setText(ResourceUtils.fromHtml(description));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier current during registration and super.onCreate, then restores the
        // previous one before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fd_activity_income_description);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying here is what makes onViewChanged run after the layout is inflated.
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // The view-based overloads notify as well, so binding happens with any of them.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

}

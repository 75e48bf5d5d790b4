/*
 * Binds the exam screen's views and handlers once its content view is set, using the
 * AndroidAnnotations notifier pattern. onCreate installs this activity's notifier, registers the
 * activity as its listener, runs the parent onCreate, restores the earlier notifier and then sets
 * the layout. Each setContentView overload calls notifyViewChanged, which calls onViewChanged to
 * fill layoutExam and swipeContainer, attach the close button and start the first load.
 */
package com.pellavio.delivery.presentation.ui.user.exam;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.delivery.core.presentation.ui.user.exam.ExamActivity;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdExamActivity_ extends ExamActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Neither field is null-checked, and swipeContainer is dereferenced below, so the layout
        // must contain swipe_container.
        this.layoutExam = (LinearLayout) hasViews.internalFindViewById(R.id.layout_exam);
        this.swipeContainer = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container);
        View view = hasViews.internalFindViewById(R.id.iv_close);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdExamActivity_.this.finish();
                }
            });
        }
        // The activity handles pull-to-refresh itself, and loadData starts the first load as soon
        // as the views are bound.
        this.swipeContainer.setOnRefreshListener(this);
        loadData();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swap in this activity's notifier while the parent onCreate runs
        OnViewChangedNotifier notifier = this.viewBinder;
        // replaceNotifier returns the notifier that was installed before, so it can be put back
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fd_activity_exam);
    }

    @Override
    public void setContentView(int i) {
        // Each setContentView call runs onViewChanged again, which rebinds the views and calls
        // loadData again.
        super.setContentView(i);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.notifyViewChanged(this);
    }

}

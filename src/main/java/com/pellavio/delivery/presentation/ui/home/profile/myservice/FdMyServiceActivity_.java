/*
 * Binds the service list screen to its layout through the AndroidAnnotations view-change notifier.
 * onCreate registers this activity with its own notifier while the superclass runs, restores the
 * previous notifier, and then sets the layout. Each setContentView variant fires
 * notifyViewChanged, which calls onViewChanged. onViewChanged finds the swipe container and the
 * list, sets the app bar title and the back action, builds the adapter with load-more on, attaches
 * it through a linear layout manager, and starts loadServices.
 */
package com.pellavio.delivery.presentation.ui.home.profile.myservice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import core.app.shared.presentation.ui.home.profile.myservice.MyServiceAdapter;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import core.app.shared.presentation.ui.home.profile.myservice.MyServiceBaseActivity;

import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import vn.foody.delivery.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdMyServiceActivity_ extends MyServiceBaseActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered during onCreate and is notified after each change of content
     * view.
     */
    public final OnViewChangedNotifier hostHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A plain findViewById, reached from onViewChanged through the HasViews interface.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs after every setContentView, so on each layout change the fields are reassigned and
        // a new adapter is built.
        swipeContainer = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipe_container);
        recyclerView = (FdCustomRecyclerView) finder.internalFindViewById(R.id.list);
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_action_my_service);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // This activity handles pull-to-refresh itself.
        swipeContainer.setOnRefreshListener(this);
        adapter = new MyServiceAdapter(this, this);
        MyServiceAdapter myServiceAdapter = this.adapter;
        // Load-more is turned on before the adapter is attached.
        myServiceAdapter.loadMoreEnabled = true;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(myServiceAdapter);
        // Loading starts only after the list and the adapter are ready.
        loadServices();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier, so the register call below adds the listener to
        // hostHelper and not to another notifier.
        OnViewChangedNotifier lastHostHelper = OnViewChangedNotifier.replaceNotifier(this.hostHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored after super.onCreate, so later registrations elsewhere
        // are unaffected.
        OnViewChangedNotifier.replaceNotifier(lastHostHelper);
        // Setting the layout here triggers onViewChanged through the overrides below.
        setContentView(R.layout.fd_activity_my_service);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout exists, so onViewChanged can find its views.
        this.hostHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        this.hostHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.hostHelper.notifyViewChanged(this);
    }
}

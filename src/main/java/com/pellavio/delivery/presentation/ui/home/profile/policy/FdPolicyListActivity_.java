/*
 * Wires up the policy list screen once its layout is set. Views are looked up, then the app bar,
 * pull-to-refresh, a load-more recycler view with its adapter and a policy event subscription are
 * connected, and a first load starts. onCreate installs this activity's notifier around
 * super.onCreate and then sets the layout. Each setContentView overload notifies that notifier,
 * which calls back into onViewChanged, so the wiring runs whenever a content view is set.
 */
package com.pellavio.delivery.presentation.ui.home.profile.policy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import core.app.main.constant.AppConstants;
import core.app.main.presentation.ui.home.profile.policy.PolicyAdapter;
import core.app.main.presentation.ui.home.profile.policy.PolicyBackListener;
import core.app.main.presentation.ui.home.profile.policy.PolicyListActivity;
import core.app.main.presentation.ui.home.profile.policy.PolicyListener;

import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdPolicyListActivity_ extends PolicyListActivity implements HasViews, OnViewChangedListener {
    /**
     * Shared by the three setContentView overloads. onViewChanged is registered on it during
     * onCreate.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // The casts rely on the layout ids holding these view types. A different widget under
        // either id fails here with a ClassCastException.
        this.swipeContainer = (SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.swipe_container);
        this.recyclerView = (FdCustomRecyclerView) viewFinder.internalFindViewById(R.id.recycler_view);
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_policies_profile);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new PolicyBackListener(this));
        // This activity is both the refresh listener here and the load-more listener below.
        this.swipeContainer.setOnRefreshListener(this);
        this.adapter = new PolicyAdapter(this, this, this);
        // Set before the adapter is attached, so the list starts out expecting more pages.
        this.adapter.hasLoadMore = true;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setOnLoadMoreListener(this);
        this.recyclerView.setAdapter(this.adapter);
        // Subscribing before loadPolicies means the listener is already in place when the first
        // load is requested.
        subscribeEvent(AppConstants.EVENT_POLICY, new PolicyListener(this));
        showLoading();
        loadPolicies(true);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lookups search this activity's own view tree.
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // route view-change notifications to this activity while it is being created
        OnViewChangedNotifier viewInjector = this.injector;
        OnViewChangedNotifier viewInjector2 = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewInjector2);
        // This goes through the overridden setContentView below, which triggers onViewChanged.
        setContentView(R.layout.fd_activity_policy_list);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injector.notifyViewChanged(this);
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

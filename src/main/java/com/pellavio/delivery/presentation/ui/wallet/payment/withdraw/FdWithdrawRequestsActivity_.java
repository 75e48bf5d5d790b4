/*
 * Lists withdrawal requests in a swipe-to-refresh list. onCreate registers this activity on the
 * injector and sets the layout. That triggers onViewChanged, which binds the list views, sets up
 * the adapter and starts the first load through loadRequests. This activity serves as the refresh
 * listener and as the adapter's second constructor argument.
 */
package com.pellavio.delivery.presentation.ui.wallet.payment.withdraw;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.wallet.payment.withdraw.WithdrawRequestsAdapter;
import app.delivery.core.presentation.ui.wallet.payment.withdraw.WithdrawRequestsBaseActivity;

import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdWithdrawRequestsActivity_ extends WithdrawRequestsBaseActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier that calls onViewChanged after each setContentView.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Unchecked cast: a view of another type throws ClassCastException at the caller.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Each overload notifies the injector only after super has set the layout.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    /**
     * Views are bound before any listener or adapter uses them, because the later steps
     * dereference swipeRefresh and recyclerView directly.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container);
        this.recyclerView = (FdCustomRecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_processing_withdrawal);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // Pull-to-refresh calls back into this activity.
        this.swipeRefresh.setOnRefreshListener(this);
        WithdrawRequestsAdapter withdrawRequestsAdapter = new WithdrawRequestsAdapter(this, this);
        this.adapter = withdrawRequestsAdapter;
        // loadingEnabled is set before the adapter is attached, so the list renders with it from
        // the start.
        withdrawRequestsAdapter.loadingEnabled = true;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        // Placed last so the refresh view, list and adapter are all assigned when loading begins.
        loadRequests();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No intent extras are read. The injector is current only during super.onCreate, while
        // this activity registers as its listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the injector.
        setContentView(R.layout.fd_activity_withdraw_requests);
    }
}

/*
 * Lists offline orders in a RecyclerView under an app bar with a title and a back button. onCreate
 * registers the activity on its own notifier and then sets the layout. Each setContentView
 * override notifies that notifier, which calls onViewChanged. onViewChanged binds the list, builds
 * the adapter, and asks the presenter to load orders from its repository with a refresh listener
 * that calls back into the presenter.
 */
package com.pellavio.delivery.presentation.ui.offlineorder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.courier.presentation.screens.orders.list.offline.OfflineOrdersAdapter;
import app.core.courier.presentation.screens.offlineorder.BaseOfflineOrdersActivity;
import app.core.courier.presentation.screens.offlineorder.OfflineOrdersRefreshListener;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdOfflineOrdersActivity_
    extends BaseOfflineOrdersActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(final HasViews finder) {
        recyclerView = finder.internalFindViewById(R.id.recycler_view);
        // The title and back views are fetched without null checks, so the layout must contain
        // both ids.
        this.<TextView> findViewById(R.id.tv_app_bar_title).setText(R.string.fd_label_title_offline_list_activity);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // The activity is passed as all four constructor arguments, and the adapter is also kept
        // in the base class's adapter field.
        OfflineOrdersAdapter ordersAdapter = new OfflineOrdersAdapter(this, this, this, this);
        adapter = ordersAdapter;
        ordersAdapter.enableDateTitle = false;
        recyclerView.setAdapter(ordersAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is turned off, so the list shows only what the load call below returns.
        recyclerView.setAllowLoadMore(false);
        presenter.load(presenter.repository.getOrders(2), new OfflineOrdersRefreshListener(presenter));
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, and a mismatch shows up as a
        // ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register this activity with its own notifier while the base class is created
        // The previous notifier is saved and put back after super.onCreate, so injector is current
        // only during registration.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.fd_activity_offline_orders);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the lookups in onViewChanged see the new
        // layout.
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
}

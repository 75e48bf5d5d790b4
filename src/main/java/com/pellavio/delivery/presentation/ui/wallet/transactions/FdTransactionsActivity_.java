/*
 * Shows the wallet transaction history, filtered by date range, status and type. The intent's
 * "target" extra sets the initial type filter. onCreate reads that extra, registers on the
 * injector and sets the layout. onViewChanged binds the views and wires the four filter controls.
 * It then applies the target's preset filters, loads the filter items and triggers the first
 * refresh. The filter fields fromDate, toDate, statusCode and typeCode are shared by the click
 * handlers and the base activity.
 */
package com.pellavio.delivery.presentation.ui.wallet.transactions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.delivery.core.util.ResourceUtils;
import app.delivery.core.presentation.dialog.DateRangeDialog;
import app.delivery.core.presentation.ui.wallet.transactions.TransactionsAdapter;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.wallet.transactions.TransactionsBaseActivity;
import app.delivery.core.presentation.ui.wallet.transactions.TransactionsFilterPopup;
import app.delivery.core.presentation.ui.wallet.transactions.TransactionsStatusListener;
import app.delivery.core.presentation.ui.wallet.transactions.TransactionsTypeListener;
import app.delivery.core.utils.format.DateUtil;

import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import java.util.Calendar;
import java.util.Date;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdTransactionsActivity_ extends TransactionsBaseActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier that calls onViewChanged after setContentView.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Unchecked cast: the caller's type must match the view with that id.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Each overload notifies the injector after super has set the layout.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container);
        this.recyclerView = (FdCustomRecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        this.rangeView = (TextView) hasViews.internalFindViewById(R.id.tv_range);
        // The type and status containers are kept as plain Views because they are used only as
        // click targets and popup anchors.
        this.typeLayout = hasViews.internalFindViewById(R.id.layout_type);
        this.typeView = (TextView) hasViews.internalFindViewById(R.id.tv_type);
        this.statusLayout = hasViews.internalFindViewById(R.id.layout_status);
        this.statusView = (TextView) hasViews.internalFindViewById(R.id.tv_status);
        this.clearFilterGroup = (Group) hasViews.internalFindViewById(R.id.group_clear_filter);
        // The range and clear-filter controls are local and optional. A missing view gets no
        // listener.
        View findViewById = hasViews.internalFindViewById(R.id.layout_range);
        View findViewById2 = hasViews.internalFindViewById(R.id.tv_clear_filter);
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new date-range dialog is built on each tap, so the minimum and maximum
                    // dates are taken at tap time.
                    FdTransactionsActivity_ activity = FdTransactionsActivity_.this;
                    String title = ResourceUtils.getString(R.string.fd_label_wallet_transaction_history);
                    // Selectable range: from two years ago until tomorrow
                    Calendar minCalendar = Calendar.getInstance();
                    minCalendar.add(Calendar.YEAR, -2);
                    Date minDate = minCalendar.getTime();
                    Calendar maxCalendar = Calendar.getInstance();
                    maxCalendar.add(Calendar.DATE, 1);
                    Date maxDate = maxCalendar.getTime();
                    // The activity is passed as both constructor arguments.
                    DateRangeDialog dialog = new DateRangeDialog(activity, activity);
                    dialog.title = title;
                    dialog.minDate = minDate;
                    dialog.maxDate = maxDate;
                    // The dialog cannot be dismissed by back or an outside tap, only through its
                    // own controls.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
        }
        View view = this.statusLayout;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdTransactionsActivity_ activity = FdTransactionsActivity_.this;
                    // The status popup is created on the first tap and reused afterwards, so its
                    // items are set only once from statusItems.
                    if (activity.statusPopup == null) {
                        View popupView = LayoutInflater.from(activity).inflate(R.layout.fd_view_transactions_filter_pop_up, null);
                        (activity.statusPopup = new TransactionsFilterPopup(popupView, -2, -2)).setItems(activity.statusItems);
                        activity.statusPopup.listener = new TransactionsStatusListener(activity);
                    }
                    // Shown below statusLayout, shifted 0 horizontally and 4 vertically.
                    activity.statusPopup.showAsDropDown(activity.statusLayout, 0, 4);
                }
            });
        }
        View view2 = this.typeLayout;
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdTransactionsActivity_ activity = FdTransactionsActivity_.this;
                    // The type popup is likewise created once. Its width is typeLayout's width at
                    // the first tap, and later size changes do not resize it.
                    if (activity.typePopup == null) {
                        int width = activity.typeLayout.getWidth();
                        View popupView = LayoutInflater.from(activity).inflate(R.layout.fd_view_transactions_filter_pop_up, null);
                        (activity.typePopup = new TransactionsFilterPopup(popupView, width, -2)).setItems(activity.typeItems);
                        activity.typePopup.listener = new TransactionsTypeListener(activity);
                    }
                    // Anchored below typeLayout with the same 0 and 4 offsets as the status popup.
                    activity.typePopup.showAsDropDown(activity.typeLayout, 0, 4);
                }
            });
        }
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FdTransactionsActivity_ activity = FdTransactionsActivity_.this;
                    // Clears all four filters and their labels, then hides the clear controls with
                    // GONE and reloads from the start.
                    activity.fromDate = null;
                    activity.toDate = null;
                    activity.statusCode = null;
                    activity.typeCode = null;
                    activity.rangeView.setText("");
                    activity.statusView.setText("");
                    activity.typeView.setText("");
                    // For target 2 the type filter cannot stay cleared: after this runs, typeCode
                    // is 4 again and typeView shows that type's name.
                    if (activity.target.intValue() == 2) {
                        Integer typeCode = activity.typeCode = 4;
                        activity.typeView.setText(DateUtil.getTypeName(typeCode.intValue()));
                    }
                    // GONE removes the clear-filter group from the layout entirely, unlike
                    // INVISIBLE.
                    activity.clearFilterGroup.setVisibility(View.GONE);
                    // Reloads with the filters that remain; the true argument is also used for the
                    // first load.
                    activity.refreshTransactions(true);
                }
            });
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_wallet_transaction_history);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // Pull-to-refresh and load-more both call back into this activity.
        this.swipeRefresh.setOnRefreshListener(this);
        TransactionsAdapter transactionsAdapter = new TransactionsAdapter(this);
        this.adapter = transactionsAdapter;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setOnLoadMoreListener(this);
        this.recyclerView.setAdapter(transactionsAdapter);
        // target must have been set from the extras by now, since intValue() on a null target
        // throws NullPointerException. Target 1 selects types 1, 2, 5 and 6. Target 2 selects type
        // 4, stores it in typeCode and shows its name. Any other value presets nothing.
        if (this.target.intValue() == 1) {
            selectFilterType(1);
            selectFilterType(2);
            selectFilterType(5);
            selectFilterType(6);
        } else if (this.target.intValue() == 2) {
            selectFilterType(4);
            this.typeCode = 4;
            this.typeView.setText(DateUtil.getTypeName(4));
        }
        // Filter items are loaded for every index from 0 to 6, after the target presets.
        loadFilterItems(0);
        loadFilterItems(1);
        loadFilterItems(2);
        loadFilterItems(3);
        loadFilterItems(4);
        loadFilterItems(5);
        loadFilterItems(6);
        // The first data load, made after the filters are set.
        refreshTransactions(true);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    /**
     * target is stored as a Serializable and cast to Integer. Without the key, target keeps its
     * earlier value.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("target")) {
            this.target = (Integer) extras.getSerializable("target");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector is current only during super.onCreate, when this activity registers as its
        // listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // target is read before super.onCreate and before the layout triggers onViewChanged, which
        // depends on it.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which performs the first refresh.
        setContentView(R.layout.fd_activity_transactions);
    }
}

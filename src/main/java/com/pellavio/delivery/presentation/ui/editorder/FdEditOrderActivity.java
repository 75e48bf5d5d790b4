/*
 * Edit-order screen whose dish data travels through the static lists of EditOrderCache rather than
 * through intent extras. start maps the server dishes to EditDish items and, if any of them is
 * modified, moves every dish with status 0 to status 2. It then refills the cache's new and
 * existing lists by dish type and launches the activity with the order code and the customer
 * phone. onCreate closes at once when the existing list is empty; otherwise it reads the extras
 * and adds EditOrderFragment. onDestroy empties the cache only when the activity is finishing.
 */
package com.pellavio.delivery.presentation.ui.editorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import b.a.a.a.a.c.EditOrderCache;
import b.a.a.a.a.c.a.EditOrderFragment;
import b.a.a.a.a.c.e.EditDishMapper;
import b.a.a.a.a.c.f.EditDish;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import core.delivery.app.di.app.component.AppComponent;
import core.delivery.app.di.app.component.DaggerAppComponent;
import b.a.a.u.o.b.ServerDish;

import com.pellavio.delivery.FdApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class FdEditOrderActivity extends BaseActivity<BasePresenter<HubScheduleOverviewView>> {
    /**
     * The cache must be filled before startActivity, because onCreate reads it to decide whether
     * the screen stays open.
     */
    public static final void start(final Context context, final String orderCode, final String customerPhone, final List<ServerDish> serverDishes) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(orderCode, "orderCode");
        Intrinsics.checkNotNullParameter(customerPhone, "customerPhone");
        Intrinsics.checkNotNullParameter(serverDishes, "serverDishes");
        EditOrderCache cache = EditOrderCache.INSTANCE;
        boolean isAfter = false;
        Intrinsics.checkNotNullParameter(serverDishes, "serverObjs");
        List dishes = new ArrayList();

        for (ServerDish dish : serverDishes) {
            EditDish editDish = EditDishMapper.map(dish);
            // Once the flag is true, the short-circuit skips isModified for the remaining dishes,
            // but every dish is still mapped and added.
            isAfter = isAfter || editDish.isModified();
            dishes.add(editDish);
        }

        Iterator iterator;
        EditDish editDish;
        // Example: three dishes with statuses 0, 0 and 1, where any one of them is modified, end
        // up with statuses 2, 2 and 1. With no modified dish, the statuses stay unchanged.
        if (isAfter) {
            iterator = dishes.iterator();

            while (iterator.hasNext()) {
                editDish = (EditDish) iterator.next();
                if (editDish.status == 0) {
                    editDish.status = 2;
                }
            }
        }

        Intrinsics.checkNotNullParameter(dishes, "data");
        // All three lists are cleared, removedDishes included, so nothing left over from an
        // earlier edit session mixes with the new dishes.
        EditOrderCache.newDishes.clear();
        EditOrderCache.existingDishes.clear();
        EditOrderCache.removedDishes.clear();
        iterator = dishes.iterator();

        while (iterator.hasNext()) {
            editDish = (EditDish) iterator.next();
            // Type 0 goes to newDishes and any other type goes to existingDishes. If every dish
            // has type 0, onCreate finishes immediately.
            if (editDish.type == 0) {
                EditOrderCache.newDishes.add(editDish);
            } else {
                EditOrderCache.existingDishes.add(editDish);
            }
        }

        // Only the two strings go into the intent; the dishes are reachable only through the
        // cache.
        Intent intent = new Intent(context, FdEditOrderActivity.class);
        intent.putExtra("KEY_ORDER_CODE", orderCode);
        intent.putExtra("KEY_CUSTOMER_PHONE", customerPhone);
        context.startActivity(intent);
    }

    public String orderCode = "";
    public String customerPhone = "";

    @Override
    public BasePresenter<HubScheduleOverviewView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void injectDependencies() {
        FdApplication application = FdApplication.instance;
        Intrinsics.checkNotNullExpressionValue(application, "FdApplication.get()");
        AppComponent component = application.repositoryComponent;
        ((DaggerAppComponent) component).inject(this.presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditOrderCache cache = EditOrderCache.INSTANCE;
        // This also catches the case where the static lists are empty because a previous finishing
        // instance cleared them, or because every dish had type 0.
        if (EditOrderCache.existingDishes.isEmpty()) {
            this.finish();
        } else {
            this.setContentView(R.layout.fd_activity_edit_order);
            String extra = this.getIntent().getStringExtra("KEY_ORDER_CODE");
            // A missing extra becomes an empty string, so the field is never null.
            if (extra == null) {
                extra = "";
            }

            this.orderCode = extra;
            extra = this.getIntent().getStringExtra("KEY_CUSTOMER_PHONE");
            if (extra == null) {
                extra = "";
            }

            this.customerPhone = extra;
            FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
            // A new fragment is added every time onCreate gets this far. This does not produce
            // duplicates only because onSaveInstanceState discards the saved state.
            transaction.add(R.id.fragmentContainer, new EditOrderFragment());
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        EditOrderCache cache = EditOrderCache.INSTANCE;
        // Only when the screen closes: a recreated instance (e.g. after a rotation) still reads
        // the dishes from the cache in onCreate.
        if (this.isFinishing()) {
            EditOrderCache.newDishes.clear();
            EditOrderCache.existingDishes.clear();
            EditOrderCache.removedDishes.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super drops everything the superclass saved, fragment state
        // included. A recreated instance therefore rebuilds its single EditOrderFragment from the
        // cache.
        outState.clear();
    }
}

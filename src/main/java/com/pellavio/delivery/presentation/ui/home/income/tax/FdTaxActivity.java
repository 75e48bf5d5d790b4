/*
 * Shows a tax summary screen for one year that the caller passes in. `start` puts the year into
 * the launch intent under "KEY_YEAR". `onCreate` reads it back and hands it to a new
 * `FdTaxSummaryFragment` as an argument, mounted in `R.id.fragment_container`. The presenter is a
 * plain `BasePresenter`, and the application's `DaggerAppComponent` injects it.
 */
package com.pellavio.delivery.presentation.ui.home.income.tax;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.presentation.base.BasePresenter;
import core.delivery.app.di.app.component.DaggerAppComponent;
import app.core.common.presentation.ui.home.income.tax.FdTaxSummaryFragment;

import com.pellavio.delivery.FdApplication;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class FdTaxActivity extends BaseActivity<BasePresenter<HubScheduleOverviewView>> {

    /**
     * Launch helper. The year travels as an int extra under the same "KEY_YEAR" key that
     * `onCreate` reads, so both sides must change together.
     */
    public static final void start(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, FdTaxActivity.class);
        intent.putExtra("KEY_YEAR", i);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter<HubScheduleOverviewView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void injectDependencies() {
        // Depends on `FdApplication.instance` already being set up. The cast assumes
        // `repositoryComponent` is a `DaggerAppComponent`, and injection targets the presenter,
        // not the activity.
        FdApplication instance = FdApplication.instance;
        Intrinsics.checkNotNullExpressionValue(instance, "FdApplication.get()");
        ((DaggerAppComponent) instance.repositoryComponent).inject(this.presenter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fd_activity_tax);
        // On recreation the fragment manager restores the fragment under this tag, so the fragment
        // is only created when none exists yet. Without this check a second summary fragment would
        // be added on every rotation.
        if (getSupportFragmentManager().findFragmentByTag("FdTaxSummaryFragment") == null) {
            // If the intent has no "KEY_YEAR" extra, 0 is passed on as the year.
            int intExtra = getIntent().getIntExtra("KEY_YEAR", 0);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Fragment fragment = new FdTaxSummaryFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("KEY_YEAR", intExtra);
            fragment.setArguments(bundle2);
            transaction.replace(R.id.fragment_container, fragment, "FdTaxSummaryFragment");
            transaction.commit();
        }
    }
}

/*
 * Debug screen that inflates a layout with two buttons and gives each a ClickListener: kind 0
 * throws a Java exception and kind 1 calls the native crash method. The presenter is a plain
 * BasePresenter, injected through the application's component in injectDependencies. View lookups
 * are kept in a map keyed by view id.
 */
package com.pellavio.delivery.presentation.ui.user.configdebug;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import core.delivery.app.di.app.component.AppComponent;
import core.delivery.app.di.app.component.DaggerAppComponent;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

import com.pellavio.delivery.FdApplication;

import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class FdTestActivity extends BaseActivity<BasePresenter<HubScheduleOverviewView>> {
    public static final int DEFAULT_INDEX = 0;

    // Deliberately crashes inside native code.
    public final native void triggerNativeCrash();

    public HashMap viewCache;

    /**
     * Creates the map on first use, then stores each findViewById result under its id. A null
     * result is stored too, so the next call with that id looks the view up again instead of
     * reusing the null.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public BasePresenter<HubScheduleOverviewView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public void injectDependencies() {
        FdApplication application = FdApplication.instance;
        Intrinsics.checkNotNullExpressionValue(application, "FdApplication.get()");
        // The cast requires repositoryComponent to be a DaggerAppComponent. Any other
        // implementation throws ClassCastException here.
        AppComponent repositoryComponent = application.repositoryComponent;
        ((DaggerAppComponent) repositoryComponent).inject(this.presenter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before findCachedView runs, or the lookups below return null and
        // setOnClickListener fails with a NullPointerException.
        setContentView(R.layout.fd_activity_test);
        ((Button) findCachedView(R.id.test_java_crash)).setOnClickListener(new ClickListener(0, this));
        ((Button) findCachedView(R.id.test_native_crash)).setOnClickListener(new ClickListener(1, this));
    }

}

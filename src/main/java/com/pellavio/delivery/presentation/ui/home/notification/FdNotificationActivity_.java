/*
 * Builds the three-tab notification screen and starts the first notification fetch once the layout
 * is in place. onCreate makes this activity's OnViewChangedNotifier current, registers this
 * activity as a listener, reads the intent extras and runs the base onCreate. It then restores the
 * previous notifier and sets the layout. Each setContentView overload calls the superclass and
 * then fires notifyViewChanged, which runs onViewChanged to bind views, tabs, the pager and the
 * event subscription. bundleReader must fill initTabIdx before onViewChanged runs, because
 * onViewChanged selects the first tab from it.
 */
package com.pellavio.delivery.presentation.ui.home.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.delivery.constant.AppConstants;
import app.core.delivery.data.notification.NotificationItem;
import app.core.delivery.data.notification.NotificationRequest;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.core.delivery.presentation.ui.home.notification.FdNotificationBaseActivity;
import app.core.delivery.presentation.ui.home.notification.NotificationLoadErrorListener;
import app.core.delivery.presentation.ui.home.notification.NotificationLoadSuccessListener;
import app.core.delivery.presentation.ui.home.notification.NotificationPagerAdapter;
import app.core.delivery.presentation.ui.home.notification.NotificationPresenter;
import app.core.delivery.presentation.ui.home.notification.NotificationTabListener;
import app.core.delivery.rx.SchedulerProvider;
import app.delivery.core.util.ResourceUtils;
import app.support.reactive.scheduler.SchedulerHelper;

import com.dalveren.foody.driver.vnchat.ui.template.FdHeaderTabRecyclerView;
import com.pellavio.delivery.presentation.view.viewpager.FdCustomViewPager;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import vn.foody.delivery.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import io.reactivex.schedulers.Schedulers;

public final class FdNotificationActivity_ extends FdNotificationBaseActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listener registered in onCreate. Every setContentView overload fires it, so
     * onViewChanged runs after each content change, not only the first.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Runs each time a setContentView overload completes. A second content change would bind the
     * header again, subscribe to the event again and start another fetch.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The HasViews passed in is always this activity, because notifyViewChanged(this) is the
        // only trigger here, so these lookups are plain findViewById calls.
        this.layoutMain = (ConstraintLayout) hasViews.internalFindViewById(R.id.layout_main);
        this.viewHeader = (FdHeaderTabRecyclerView) hasViews.internalFindViewById(R.id.view_header);
        this.viewPager = (FdCustomViewPager) hasViews.internalFindViewById(R.id.viewpager);
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_notification);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // The order of these adds fixes each label's index: 0 mine, 1 system, 2 news.
        ArrayList<FdHeaderTabRecyclerView.TabItem> arrayList = new ArrayList<>();
        arrayList.add(new FdHeaderTabRecyclerView.TabItem(ResourceUtils.getString(R.string.fd_label_mine)));
        arrayList.add(new FdHeaderTabRecyclerView.TabItem(ResourceUtils.getString(R.string.fd_label_system)));
        arrayList.add(new FdHeaderTabRecyclerView.TabItem(ResourceUtils.getString(R.string.fd_label_news)));
        this.viewHeader.bindItems(arrayList, false, this);
        this.viewPager.setSwipeEnabled(false);
        this.viewPager.setAdapter(new NotificationPagerAdapter(this, getSupportFragmentManager()));
        // If the adapter has one page per tab, a limit of 3 on either side keeps every page alive
        // once it has been created.
        this.viewPager.setOffscreenPageLimit(3);
        subscribeEvent(AppConstants.NOTIFICATION_EVENT, new NotificationTabListener(this));
        // An initTabIdx extra in the launch intent decides the first tab. Without one, the field
        // keeps the base class value.
        selectTab(this.initTabIdx);
        // The presenter's request object is shared state and is changed in place: type becomes 2
        // and userId the current user before fetch is called on it.
        NotificationPresenter notificationPresenter = this.presenter;
        NotificationRequest request = notificationPresenter.notificationRequest;
        long userId = notificationPresenter.userRepository.getUserId();
        request.type = 2;
        request.userId = userId;
        Observable<ArrayList<NotificationItem>> observable = notificationPresenter.notificationRequest.fetch();
        // Throws NullPointerException if SchedulerProvider has no instance, before any
        // subscription is made.
        Objects.requireNonNull(SchedulerProvider.getInstance());
        // The fetch runs on the io scheduler and results arrive on the main thread. Success goes
        // to the presenter's listener and errors go to the shared error listener.
        Disposable disposable = SchedulerHelper.observeOnMain(observable.subscribeOn(Schedulers.io()))
                .subscribe(new NotificationLoadSuccessListener(notificationPresenter), NotificationLoadErrorListener.INSTANCE);
        // Adding the Disposable to the presenter's collection ties this request to the presenter,
        // so disposing that collection also cancels the request.
        notificationPresenter.disposables.add(disposable);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    /**
     * Copies initTabIdx only when the extras hold that key, otherwise the field keeps its value.
     * onCreate calls it before the base class runs, and setIntent calls it again, but the tab is
     * only selected inside onViewChanged.
     */
    public final void bundleReader() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("initTabIdx")) {
                this.initTabIdx = extras.getInt("initTabIdx");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class is created
        OnViewChangedNotifier viewInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        // The listener is registered with whichever notifier is current, here this.injector, so
        // the replaceNotifier call above must come first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bundleReader();
        super.onCreate(bundle);
        // The previous notifier is restored before the layout is set. The layout still triggers
        // binding because the setContentView overloads notify this.injector directly.
        OnViewChangedNotifier.replaceNotifier(viewInjector);
        setContentView(R.layout.fd_activity_notification);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        bundleReader();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }
}

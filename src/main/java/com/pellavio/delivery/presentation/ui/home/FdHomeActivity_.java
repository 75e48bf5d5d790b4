/*
 * Home screen that binds views through the AndroidAnnotations view-change notifier and then, for a
 * logged-in session, sets up tabs, background tasks, event listeners and the first data loads.
 * onCreate installs this activity's notifier around super.onCreate and then sets the layout. Each
 * setContentView override fires notifyViewChanged, which calls onViewChanged to look up views into
 * fields inherited from HomeBaseActivity. All the setup in onViewChanged therefore runs after a
 * layout is set, and runs again on every later setContentView call.
 */
package com.pellavio.delivery.presentation.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.a.a.a.b.ChatListener;
import b.a.a.a.a.b.ChatUnreadListener;
import b.a.a.a.a.b.DelayedSetup;
import b.a.a.a.a.b.FreshchatListener;
import b.a.a.a.a.b.HomeBaseActivity;
import b.a.a.a.a.b.IncomeListener;
import b.a.a.a.a.b.OrderCountCallback;
import b.a.a.a.a.b.OrderListener;
import b.a.a.a.a.b.ProfileCallback;
import b.a.a.a.a.b.ProfileListener;
import b.a.a.a.a.b.SettingsListener;
import b.a.a.a.a.b.WalletListener;
import b.a.a.o.b.d.PreloadTask;
import b.a.a.o.b.d.WarmupTask;
import app.client.delivery.util.async.executor.AppDispatchers;
import app.delivery.core.events.AppConstants;
import app.delivery.core.util.HandlerHolder;
import fd.delivery.core.event.Analytics;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.view.FdHomeMenuItemView;
import com.pellavio.delivery.presentation.view.viewpager.FdCustomViewPager;
import com.freshchat.consumer.sdk.Freshchat;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdHomeActivity_ extends HomeBaseActivity implements HasViews, OnViewChangedListener {
    /**
     * Belongs to this activity; onViewChanged is called only for listeners registered on it.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the registration below
        // attaches to this activity's notifier. Restoring the previous one afterwards leaves other
        // code untouched.
        OnViewChangedNotifier previousViewFinder = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewFinder);
        // Setting the layout here triggers onViewChanged, after super.onCreate has finished.
        setContentView(R.layout.fd_activity_home);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews vf) {
        this.tabHolder = (FdHomeMenuItemView) vf.internalFindViewById(R.id.tab_holder);
        this.viewPager = (FdCustomViewPager) vf.internalFindViewById(R.id.viewpager);
        this.chatRedDot = vf.internalFindViewById(R.id.chat_red_dot);
        this.profileCountView = (TextView) vf.internalFindViewById(R.id.tv_profile_count);
        this.freshchatLayout = vf.internalFindViewById(R.id.layout_freshchat);
        this.freshchatUnreadCount = (TextView) vf.internalFindViewById(R.id.tv_freshchat_unread_message_count);
        this.orderIconView = (ImageView) vf.internalFindViewById(R.id.iv_icon_order);
        this.incomeIconView = (ImageView) vf.internalFindViewById(R.id.iv_icon_income);
        this.chatIconView = (ImageView) vf.internalFindViewById(R.id.iv_icon_chat);
        this.walletIconView = (ImageView) vf.internalFindViewById(R.id.iv_icon_wallet);
        this.profileIconView = (ImageView) vf.internalFindViewById(R.id.iv_icon_profile);
            // Tapping the layout opens the Freshchat conversation list with the application as
            // context.
            if (this.freshchatLayout != null) {
            this.freshchatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Freshchat.showConversations(FdApplication.instance);
                }
            });
        }

        // When no one is logged in, the views are bound but none of the setup below runs.
        if (this.presenter.sessionStore.isLoggedIn()) {
            Runnable runnable = PreloadTask.INSTANCE;
            Intrinsics.checkNotNullParameter(runnable, "runnable");
            Executor pool = AppDispatchers.background;
            // Both tasks go to the shared background executor, and no order between them is
            // enforced here.
            pool.execute(runnable);
            Runnable warmUpTask = WarmupTask.INSTANCE;
            Intrinsics.checkNotNullParameter(warmUpTask, "runnable");
            pool.execute(warmUpTask);
            // Swiping is turned off, so the pager is driven through the tab holder wired up below.
            this.viewPager.setSwipeEnabled(false);
            this.viewPager.setOffscreenPageLimit(5);
            this.setupTabs();
            Runnable changeStatusBarColor = new DelayedSetup(this);
            Intrinsics.checkNotNullParameter(changeStatusBarColor, "runnable");
            // DelayedSetup runs one second later on the shared main handler, not during this call.
            HandlerHolder.handler.postDelayed(changeStatusBarColor, 1000L);
            this.tabHolder.setUpWithViewPager(this.viewPager);
            this.tabHolder.setItemClick(this);
            this.chatRedDot.setVisibility(View.INVISIBLE);
            this.profileCountView.setVisibility(View.INVISIBLE);
            int posX = this.presenter.sessionStore.getInt("FreshchatPosX", -1);
            int posY = this.presenter.sessionStore.getInt("FreshchatPosY", -1);
            // The default of -1 means no position was saved. Both coordinates must be present, so
            // posX 120 with posY -1 restores nothing.
            if (posX > -1 && posY > -1) {
                this.restoreFreshchatPosition(posX, posY);
            }

            this.freshchatLayout.setTag("freshchat");
            this.freshchatLayout.setOnLongClickListener(this.longClickListener);
            this.viewPager.setOnDragListener(this.dragListener);
            // Each event key gets its own listener, and every listener holds this activity.
            this.registerEvent(AppConstants.PROFILE_UPDATED, new ProfileListener(this));
            this.registerEvent(AppConstants.CHAT_UNREAD_CHANGED, new ChatUnreadListener(this));
            this.registerEvent(AppConstants.INCOME_CHANGED, new IncomeListener(this));
            this.registerEvent(AppConstants.CHAT_CHANGED, new ChatListener(this));
            this.registerEvent(AppConstants.ORDER_LIST_CHANGED, new OrderListener(this));
            this.registerEvent(AppConstants.WALLET_CHANGED, new WalletListener(this));
            this.registerEvent(AppConstants.SETTINGS_CHANGED, new SettingsListener(this));
            this.registerEvent(AppConstants.FRESHCHAT_UNREAD_CHANGED, new FreshchatListener(this));
            if (this.presenter.isFreshchatEnabled()) {
                this.freshchatLayout.setVisibility(View.VISIBLE);
                Analytics.send(AppConstants.INCOME_CHANGED, null);
            }

            this.presenter.sessionStore.setLastRefresh(0L);
            // userId must be set before execute so that the use case runs for the stored
            // restaurant id.
            this.presenter
                    .userUseCase
                    .userId = this.presenter.sessionStore.getRestaurantId();
            // Subscriptions go into the presenter's disposables, so they are tracked together with
            // the presenter rather than with this method.
            this.presenter.disposables.add(this.presenter
                    .userUseCase
                    .execute(null, true, true));
            this.presenter.disposables.add(this.presenter.profileUseCase.execute(new ProfileCallback(this.presenter, true), true, true));
            this.loadTab(null, 3);
            // hasUnreadOrders comes from the base class; the order count is fetched only when it
            // is set.
            if (hasUnreadOrders) {
                this.presenter.disposables.add(this.presenter.orderCountUseCase.execute(new OrderCountCallback(this.presenter, true), true, true));
            }

            // These three calls run after all the subscriptions above have been started.
            this.loadData();
            this.observeState();
            this.updateUnreadBadges();
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged reaches this through HasViews, so every binding there is a plain
        // findViewById on the current layout.
        return findViewById(id);
    }
}

package com.pellavio.delivery.presentation.ui.home.profile.settings.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.delivery.core.presentation.ui.home.profile.settings.notification.NotificationSoundSettingActivity;
import app.delivery.core.presentation.ui.home.profile.settings.notification.SoundBackClickListener;
import app.delivery.core.presentation.ui.home.profile.settings.notification.SoundListConsumer;
import app.delivery.core.presentation.ui.home.profile.settings.notification.SoundListErrorConsumer;
import app.delivery.core.presentation.ui.home.profile.settings.notification.SoundListSource;
import app.delivery.core.scheduler.SchedulerProvider;
import app.tools.rx.helper.ReactiveHelper;

import java.util.Objects;

import io.reactivex.Observable;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the list of notification sounds in the background and saves the one picked.
 */
public final class FdNotificationSoundSettingActivity_ extends NotificationSoundSettingActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T N(int id)
    {
        return findViewById(id);
    }

    @Override
    public void F1(HasViews viewfinder)
    {
        loadingView = viewfinder.N(R.id.loadingView);
        contentLayout = (LinearLayout)viewfinder.N(R.id.layout_content);
        saveButton = (Button)viewfinder.N(R.id.btn_save);
        if (saveButton != null)
        {
            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    saveSound();
                }

            });
        }
        ((TextView)findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_setting_notification_sound);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new SoundBackClickListener(this));
        // 0 is View.VISIBLE; the loading view is shown before the list request starts.
        loadingView.setVisibility(0);
        Observable observable = Observable.fromCallable(new SoundListSource(this));
        // This throws if no SchedulerProvider instance exists; the returned value is not otherwise
        // used.
        Objects.requireNonNull(SchedulerProvider.getInstance());
        // SoundListSource runs on the a_4 scheduler, and both consumers are called on the main
        // thread.
        Disposable disposable = ReactiveHelper.observeOnMainThread(observable.subscribeOn(Schedulers.a_4))
                .subscribe(new SoundListConsumer(this), new SoundListErrorConsumer(this));
        // The subscription goes into disposables together with the screen's other subscriptions.
        disposables.b(disposable);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier injector = viewInjector;
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.b;
        OnViewChangedNotifier.b = injector;
        OnViewChangedNotifier.b(this);
        // selectedUri is read before super.onCreate, so the superclass already sees it.
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.b = previousInjector;
        setContentView(R.layout.fd_activity_setting_notification_sound);
    }

    @Override
    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.a(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Rereads the extras so that a replacement intent's "selectedUri" takes effect.
        readIntentExtras();
    }

    public final void readIntentExtras()
    {
        android.os.Bundle bundle = getIntent().getExtras();
        // If the extras or the key are absent, selectedUri keeps its earlier value; a key present
        // with a null value sets it to null.
        if (bundle != null && bundle.containsKey("selectedUri"))
        {
            selectedUri = bundle.getString("selectedUri");
        }
    }
}

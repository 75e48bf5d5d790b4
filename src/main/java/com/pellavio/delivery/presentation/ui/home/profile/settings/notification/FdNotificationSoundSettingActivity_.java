/*
 * Lists the notification sounds to choose from and loads them off the main thread once the views
 * are bound. readIntentExtras copies the selectedUri extra into the inherited selectedUri field.
 * It runs in onCreate before super.onCreate and again whenever setIntent replaces the intent.
 * onViewChanged binds the loading view, the content layout and the save button, then starts the
 * sound-list request, whose result goes to SoundListConsumer and whose error goes to
 * SoundListErrorConsumer. The save button calls saveSound.
 */
package com.pellavio.delivery.presentation.ui.home.profile.settings.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.delivery.core.presentation.ui.home.profile.settings.notification.NotificationSoundSettingActivity;
import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.home.profile.settings.notification.SoundListConsumer;
import app.delivery.core.presentation.ui.home.profile.settings.notification.SoundListErrorConsumer;
import app.delivery.core.presentation.ui.home.profile.settings.notification.SoundListSource;
import io.reactivex.android.schedulers.AndroidSchedulers;


import io.reactivex.Observable;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class FdNotificationSoundSettingActivity_ extends NotificationSoundSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Registered with this activity as its listener, so each setContentView override reruns
     * onViewChanged and with it a new sound-list request.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // loadingView and contentLayout are inherited fields, so the consumers built from this
        // activity can reach them once the list request finishes.
        loadingView = viewfinder.internalFindViewById(R.id.loadingView);
        contentLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.layout_content);
        saveButton = (Button)viewfinder.internalFindViewById(R.id.btn_save);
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
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // The loading view is shown before the list request starts.
        loadingView.setVisibility(View.VISIBLE);
        // SoundListSource runs on the io scheduler, and both consumers are called on the main
        // thread. The subscription goes into disposables together with the screen's other
        // subscriptions.
        Disposable disposable = Observable.fromCallable(new SoundListSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SoundListConsumer(this), new SoundListErrorConsumer(this));
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This runs before super.onCreate, so selectedUri is already set while the superclass
        // setup runs.
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.fd_activity_setting_notification_sound);
    }

    @Override
    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // When the intent is replaced, selectedUri is read again from it; if the new extras lack
        // the key, the previous value stays.
        readIntentExtras();
    }

    public final void readIntentExtras()
    {
        // getExtras returns null when the intent carries no extras. The check therefore covers
        // both that case and a missing key, and selectedUri keeps its prior value in either case.
        android.os.Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("selectedUri"))
        {
            selectedUri = bundle.getString("selectedUri");
        }
    }
}

/*
 * Runs the notification-settings screen: two switches backed by the keys
 * SoundChangeOrderStateSetting and SoundReceiveOrderSetting, and a row that opens the sound
 * picker. Values are read through the presenter's settings and written through
 * settings.preferences. Both switches read as on when their key is missing. Tapping a switch's
 * surrounding layout stores the flipped flag and then sets the switch to match. The sound row
 * starts FdNotificationSoundSettingActivity_ with the stored URI, and onActivityResult stores the
 * chosen name and URI and shows the name as the row's subtitle.
 */
package com.pellavio.delivery.presentation.ui.home.profile.settings.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.core.delivery.presentation.ui.home.order.pick.InstructionCloseListener;
import app.delivery.core.presentation.ui.home.profile.settings.notification.NotificationSettingActivity;
import app.delivery.core.presentation.ui.home.profile.settings.notification.NotificationSettingPresenter;

import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdNotificationSettingActivity_ extends NotificationSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity is the notifier's registered listener, so each setContentView override below
     * reruns onViewChanged through it.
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
        // The switches and the sound row are inherited fields. The two layouts stay local because
        // they are used only to receive taps.
        changeOrderSwitch = (SwitchCompat)viewfinder.internalFindViewById(R.id.switch_change_order_state);
        receiveOrderSwitch = (SwitchCompat)viewfinder.internalFindViewById(R.id.switch_receive_order);
        soundReceiveRow = (FdProfileRowView)viewfinder.internalFindViewById(R.id.view_row_sound_receive_order);
        View changeOrderLayout = viewfinder.internalFindViewById(R.id.layout_switch_change_order_state);
        View receiveOrderLayout = viewfinder.internalFindViewById(R.id.layout_switch_receive_order);
        if (changeOrderLayout != null)
        {
            changeOrderLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    int flag;
                    // The stored flag is the inverse of the current state: a checked switch stores
                    // 0 and is unchecked, and an unchecked one stores 1 and is checked, so the
                    // preference and the switch end up equal.
                    if (!changeOrderSwitch.isChecked())
                    {
                        flag = 1;
                    } else
                    {
                        flag = 0;
                    }
                    ((NotificationSettingPresenter)presenter).settings.preferences.putInt("SoundChangeOrderStateSetting", flag);
                    changeOrderSwitch.setChecked(flag != 0);
                }

            });
        }
        if (receiveOrderLayout != null)
        {
            receiveOrderLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    int flag;
                    // Same toggle for the receive-order switch: it stores 0 if the switch was
                    // checked and 1 if it was not.
                    if (!receiveOrderSwitch.isChecked())
                    {
                        flag = 1;
                    } else
                    {
                        flag = 0;
                    }
                    ((NotificationSettingPresenter)presenter).settings.preferences.putInt("SoundReceiveOrderSetting", flag);
                    receiveOrderSwitch.setChecked(flag != 0);
                }

            });
        }
        if (soundReceiveRow != null)
        {
            soundReceiveRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // The stored URI, or null when none has been saved, goes to the picker in the
                    // selectedUri extra, which its readIntentExtras reads back.
                    String selectedUri = ((NotificationSettingPresenter)presenter).settings.getString("SoundReceiveOrderUri", null);
                    Intent intent = new Intent(FdNotificationSettingActivity_.this, FdNotificationSoundSettingActivity_.class);
                    intent.putExtra("selectedUri", selectedUri);
                    // 32 is the request code that onActivityResult checks before reading the
                    // result.
                    startActivityForResult(intent, 32, null);
                }

            });
        }
        ((TextView)findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_setting_notification);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new InstructionCloseListener(this));
        // With the default of 1, a fresh install shows both switches on until the user turns one
        // off.
        changeOrderSwitch.setChecked(1 == ((NotificationSettingPresenter)presenter).settings.getInt("SoundChangeOrderStateSetting", 1));
        receiveOrderSwitch.setChecked(1 == ((NotificationSettingPresenter)presenter).settings.getInt("SoundReceiveOrderSetting", 1));
        // When no name is stored, or it is empty, the row keeps its layout subtitle.
        String soundName = ((NotificationSettingPresenter)presenter).settings.getString("SoundReceiveOrderName", null);
        if (!TextUtils.isEmpty(soundName))
        {
            soundReceiveRow.setSubTitle(soundName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 32 with RESULT_OK and a non-null intent is handled; a cancel leaves
        // the stored sound untouched.
        if (requestCode != 32 || resultCode != Activity.RESULT_OK || intent == null)
        {
            return;
        } else
        {
            // A missing extra comes back as null from getStringExtra, and that null is then shown
            // and stored.
            String selectedName = intent.getStringExtra("intent_key_selected_name");
            String selectedUri = intent.getStringExtra("intent_key_selected_uri");
            soundReceiveRow.setSubTitle(selectedName);
            ((NotificationSettingPresenter)presenter).settings.preferences.putString("SoundReceiveOrderName", selectedName);
            ((NotificationSettingPresenter)presenter).settings.preferences.putString("SoundReceiveOrderUri", selectedUri);
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.fd_activity_setting_notification);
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
}

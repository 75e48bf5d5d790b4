/*
 * Abstract binding base for a settings layout: it keeps final references to fifteen views handed
 * in by a concrete subclass, plus bindable view model and handler fields. The subclass supplies
 * setViewModel and setHandler. The getters here only return the fields, so they stay null until
 * the setters or a direct write assign them.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.setting.SettingActivity;
import com.dalveren.foody.driver.setting.SettingViewModule;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;
import com.dalveren.foody.driver.widgets.BadgeView;

public abstract class SettingBinding extends ViewDataBinding {

    @Bindable
    public SettingViewModule mViewModel;
    @Bindable
    public SettingActivity.Handler mHandler;
    @NonNull
    public final BadgeView badgeView;
    @NonNull
    public final FrameLayout containerNotification;
    @NonNull
    public final ConstraintLayout containerRoot;
    @NonNull
    public final RobotoTextView titleText;
    @NonNull
    public final RobotoTextView subtitleText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final FrameLayout containerLanguage;
    @NonNull
    public final FrameLayout containerAbout;
    @NonNull
    public final FrameLayout containerLogout;
    @NonNull
    public final FrameLayout containerProfile;
    @NonNull
    public final FrameLayout containerHelp;
    @NonNull
    public final FrameLayout containerVersion;
    @NonNull
    public final LoadableSwitchCompat autoSwitch;
    @NonNull
    public final FrameLayout containerSound;
    @NonNull
    public final FrameLayout containerVibrate;

    public SettingBinding(Object _bindingComponent, View _root, int _localFieldCount, BadgeView badgeView, FrameLayout containerNotification, ConstraintLayout containerRoot, RobotoTextView titleText, RobotoTextView subtitleText, View dividerView, FrameLayout containerLanguage, FrameLayout containerAbout, FrameLayout containerLogout, FrameLayout containerProfile, FrameLayout containerHelp, FrameLayout containerVersion, LoadableSwitchCompat autoSwitch, FrameLayout containerSound, FrameLayout containerVibrate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeView = badgeView;
        this.containerNotification = containerNotification;
        this.containerRoot = containerRoot;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.containerLanguage = containerLanguage;
        this.containerAbout = containerAbout;
        this.containerLogout = containerLogout;
        this.containerProfile = containerProfile;
        this.containerHelp = containerHelp;
        this.containerVersion = containerVersion;
        this.autoSwitch = autoSwitch;
        this.containerSound = containerSound;
        this.containerVibrate = containerVibrate;
    }

    public abstract void setViewModel(@Nullable SettingViewModule viewModel);

    public abstract void setHandler(@Nullable SettingActivity.Handler handler);

  /**
   * Returns the last stored view model, or null before one is assigned.
   */
  @Nullable
  public SettingViewModule getViewModel() {
    return mViewModel;
  }

  @Nullable
  public SettingActivity.Handler getHandler() {
    return mHandler;
  }
}

/*
 * Abstract data-binding base for the notification settings layout. It holds four frame containers,
 * a title and three switches, all passed in by a subclass constructor, plus three @Bindable
 * variables: view model, handler and activity. Subclass setters store each variable in its
 * m-prefixed field, and the matching getter returns it, or null until it is set.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.setting.notification.NotificationSettingActivityHandler;
import com.dalveren.foody.driver.setting.notification.NotificationSettingsActivity;

import settings.NotificationSettingsViewModel;

public abstract class NotificationSettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final FrameLayout thirdContainer;

  @NonNull
  public final RobotoTextView titleText;

  @NonNull
  public final FrameLayout fourthContainer;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final SwitchCompat thirdSwitch;

  @Bindable
  public NotificationSettingsViewModel mViewModel;

  @Bindable
  public NotificationSettingActivityHandler mHandler;

  @Bindable
  public NotificationSettingsActivity mActivity;

  /**
   * The order of the view arguments must match the subclass's call; fourthContainer comes after
   * titleText, not after thirdContainer.
   */
  public NotificationSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout firstContainer, FrameLayout secondContainer, FrameLayout thirdContainer,
      RobotoTextView titleText, FrameLayout fourthContainer, SwitchCompat firstSwitch,
      SwitchCompat secondSwitch, SwitchCompat thirdSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.titleText = titleText;
    this.fourthContainer = fourthContainer;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
  }

  /**
   * The subclass stores the view model in mViewModel, which getViewModel returns.
   */
  public abstract void setViewModel(@Nullable NotificationSettingsViewModel viewModel);

  /**
   * Stores the handler in mHandler, read back through getHandler.
   */
  public abstract void setHandler(@Nullable NotificationSettingActivityHandler handler);

  /**
   * Stores the activity in mActivity, read back through getActivity.
   */
  public abstract void setActivity(@Nullable NotificationSettingsActivity activity);

  @Nullable
  public NotificationSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public NotificationSettingActivityHandler getHandler() {
    return mHandler;
  }

  @Nullable
  public NotificationSettingsActivity getActivity() {
    return mActivity;
  }
}

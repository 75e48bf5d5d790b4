/*
 * Abstract binding for a layout that exposes a RadioGroup, soundGroup, and two bindable variables:
 * a NotificationSoundSettingActivity.ClickHandler and a NotificationSoundSettingViewModel.
 * Subclasses implement both setters, and the getters return the stored fields, which are null
 * until set.
 */
package app.databinding3;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.setting.notification.NotificationSoundSettingActivity;
import com.dalveren.foody.driver.setting.notification.NotificationSoundSettingViewModel;

public abstract class NotificationSoundBinding extends ViewDataBinding {
  @Bindable
  public NotificationSoundSettingActivity.ClickHandler mListener;

  @Bindable
  public NotificationSoundSettingViewModel mViewModel;

  @NonNull
  public final RadioGroup soundGroup;

  public NotificationSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup soundGroup) {
    // The local field count passes unchanged to ViewDataBinding, which tracks that many observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.soundGroup = soundGroup;
  }

  public abstract void setListener(@Nullable NotificationSoundSettingActivity.ClickHandler listener);

  public abstract void setViewModel(@Nullable NotificationSoundSettingViewModel viewModel);

  @Nullable
  public NotificationSoundSettingActivity.ClickHandler getListener() {
    return mListener;
  }

  @Nullable
  public NotificationSoundSettingViewModel getViewModel() {
    return mViewModel;
  }
}

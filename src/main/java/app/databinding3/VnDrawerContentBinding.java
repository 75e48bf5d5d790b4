/*
 * Abstract data binding for a navigation drawer's content. It holds the avatar area (layout,
 * image, badge), the nickname and vaccinated labels, the drawer list container, and a check-in
 * frame with its switch. The static inflate methods go through ViewDataBinding.inflateInternal
 * with the vn_drawer_content layout, which yields the concrete binding class for that layout.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;
import com.dalveren.foody.driver.widgets.BadgeView;

import vn.foody.delivery.R;

public abstract class VnDrawerContentBinding extends ViewDataBinding {
  @NonNull
  public final BadgeView avatarBadgeView;

  @NonNull
  public final ConstraintLayout clAvatarLayout;

  @NonNull
  public final FrameLayout flCheckIn;

  @NonNull
  public final AsyncImageView ivAvatar;

  @NonNull
  public final LinearLayout llDrawerList;

  @NonNull
  public final LoadableSwitchCompat loadableCheckIn;

  @NonNull
  public final RobotoTextView tvNickname;

  @NonNull
  public final RobotoTextView vaccinated;

  /**
   * Views arrive by position, so a subclass's argument order must match this list.
   */
  public VnDrawerContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BadgeView avatarBadgeView, ConstraintLayout clAvatarLayout, FrameLayout flCheckIn,
      AsyncImageView ivAvatar, LinearLayout llDrawerList, LoadableSwitchCompat loadableCheckIn,
      RobotoTextView tvNickname, RobotoTextView vaccinated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarBadgeView = avatarBadgeView;
    this.clAvatarLayout = clAvatarLayout;
    this.flCheckIn = flCheckIn;
    this.ivAvatar = ivAvatar;
    this.llDrawerList = llDrawerList;
    this.loadableCheckIn = loadableCheckIn;
    this.tvNickname = tvNickname;
    this.vaccinated = vaccinated;
  }

  @NonNull
  public static VnDrawerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VnDrawerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through to the inflater here, unlike the view-binding classes, which
    // add the root to the parent by hand.
    return ViewDataBinding.<VnDrawerContentBinding>inflateInternal(inflater, R.layout.vn_drawer_content, root, attachToRoot, component);
  }
}

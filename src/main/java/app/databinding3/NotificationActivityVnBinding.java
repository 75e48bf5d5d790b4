/*
 * Declares the views and bindable state of the notification screen: a fragment container and a
 * flexbox tab group. Its news, update and tracking tabs each have a layout, label, badge and
 * selection view. The constructor stores the views handed over by the subclass, which maps them
 * from its slot array. The back handler field is bindable and read through getNotificationHandler,
 * while both setters are left to the subclass.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ar.NotificationActivity.BackHandler;
import com.dalveren.foody.driver.ar.NotificationViewModel;
import com.dalveren.foody.driver.widgets.BadgeView;

public abstract class NotificationActivityVnBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentNotificationTab;

  @NonNull
  public final BadgeView newsBadge;

  @NonNull
  public final View newsSelectionView;

  @NonNull
  public final RelativeLayout newsTabLayout;

  @NonNull
  public final RobotoTextView newsTabLabel;

  @NonNull
  public final FlexboxLayout tabGroupLayout;

  @NonNull
  public final BadgeView trackingBadge;

  @NonNull
  public final View trackingSelectionView;

  @NonNull
  public final RelativeLayout trackingTabLayout;

  @NonNull
  public final RobotoTextView trackingTabLabel;

  @NonNull
  public final BadgeView updateBadge;

  @NonNull
  public final View updateSelectionView;

  @NonNull
  public final RelativeLayout updateTabLayout;

  @NonNull
  public final RobotoTextView updateTabLabel;

  /**
   * The subclass's setNotificationHandler assigns this and its click callback reads it when the
   * title bar is tapped, so it can change at any time without rebinding listeners.
   */
  @Bindable
  public BackHandler mNotificationHandler;

  /**
   * Arguments must arrive in this order. Many share a type, such as the three badge views and
   * three tab layouts, so swapping two in the calling code would compile and silently bind the
   * wrong view.
   */
  public NotificationActivityVnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentNotificationTab, BadgeView newsBadge, View newsSelectionView,
      RelativeLayout newsTabLayout, RobotoTextView newsTabLabel, FlexboxLayout tabGroupLayout,
      BadgeView trackingBadge, View trackingSelectionView, RelativeLayout trackingTabLayout,
      RobotoTextView trackingTabLabel, BadgeView updateBadge, View updateSelectionView,
      RelativeLayout updateTabLayout, RobotoTextView updateTabLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentNotificationTab = fragmentNotificationTab;
    this.newsBadge = newsBadge;
    this.newsSelectionView = newsSelectionView;
    this.newsTabLayout = newsTabLayout;
    this.newsTabLabel = newsTabLabel;
    this.tabGroupLayout = tabGroupLayout;
    this.trackingBadge = trackingBadge;
    this.trackingSelectionView = trackingSelectionView;
    this.trackingTabLayout = trackingTabLayout;
    this.trackingTabLabel = trackingTabLabel;
    this.updateBadge = updateBadge;
    this.updateSelectionView = updateSelectionView;
    this.updateTabLayout = updateTabLayout;
    this.updateTabLabel = updateTabLabel;
  }

  public abstract void setNotificationHandler(@Nullable BackHandler notificationHandler);

  public abstract void setViewModel(@Nullable NotificationViewModel viewModel);

  @Nullable
  public BackHandler getNotificationHandler() {
    return mNotificationHandler;
  }
}

/*
 * Declares a notification row's container, toggleable text, and count, content and action text
 * views. It also declares two bindable variables: the ActionContentEntity item and a nullable
 * Boolean unread flag. Subclasses implement setItem and setUnread, and the getters return the
 * stored fields.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.action2.ActionContentEntity;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.widgets.toggleabletextview.ToggleableTextView;

public abstract class NotificationItemBinding extends ViewDataBinding {

  @Bindable
  public ActionContentEntity mItem;

  /**
   * This is a boxed Boolean, so null is a third state besides true and false. How null is shown is
   * left to the implementation.
   */
  @Bindable
  public Boolean mUnread;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ToggleableTextView toggleText;

  @NonNull
  public final RobotoTextView countText;

  @NonNull
  public final RobotoTextView contentText;

  @NonNull
  public final RobotoTextView actionText;

  public NotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ToggleableTextView toggleText, RobotoTextView countText,
      RobotoTextView contentText, RobotoTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toggleText = toggleText;
    this.countText = countText;
    this.contentText = contentText;
    this.actionText = actionText;
  }

  public abstract void setItem(@Nullable ActionContentEntity Item);

  public abstract void setUnread(@Nullable Boolean unread);

  @Nullable
  public ActionContentEntity getItem() {
    return mItem;
  }

  @Nullable
  public Boolean getUnread() {
    return mUnread;
  }
}

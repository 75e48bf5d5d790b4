/*
 * Abstract binding base for a layout with a message view, a title view and one nullable bindable
 * notification data value. The constructor keeps the two views handed in by a subclass as final
 * fields.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.im.data.V5ChatMsgNotifyData;

public abstract class V5ChatMsgNotifyBinding extends ViewDataBinding {
  @NonNull
  public final RobotoTextView messageView;

  @NonNull
  public final RobotoTextView titleView;

  @Bindable
  protected V5ChatMsgNotifyData notifyData;

  public V5ChatMsgNotifyBinding(Object bindingComponent, View root, int localFieldCount,
      RobotoTextView messageView, RobotoTextView titleView) {
    super(bindingComponent, root, localFieldCount);
    this.messageView = messageView;
    this.titleView = titleView;
  }

  /**
   * Left to subclasses; getNotifyData returns only what was last stored in the field.
   */
  public abstract void setNotifyData(@Nullable V5ChatMsgNotifyData notifyData);

  @Nullable
  public V5ChatMsgNotifyData getNotifyData() {
    return notifyData;
  }
}

/*
 * Abstract binding base holding a label text view, a value text view and a bindable message item.
 * Subclasses supply setData, while getData simply returns whatever mItem holds, which is null
 * unless something assigns it.
 */
package app.databinding3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class SimpleNotifyBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView labelView;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView valueView;
  @Bindable
  public app.message.MessageContent mItem;

  public SimpleNotifyBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount,
      com.dalveren.android.base.roboto.widget.RobotoTextView labelView,
      com.dalveren.android.base.roboto.widget.RobotoTextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.valueView = valueView;
  }

  /**
   * Implementations decide how the item reaches mItem and the views; getData reads only the field.
   */
  public abstract void setData(@Nullable app.message.MessageContent data);

  @Nullable
  public app.message.MessageContent getData() {
    return mItem;
  }
}

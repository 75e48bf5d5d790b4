package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.message.MessageContent;

/**
 * The base binding of simple_notify_layout.xml, as the data binding build step would generate it: one bindable
 * variable a setter, set by the screen that inflates the layout.
 */
public abstract class TextPairBinding extends ViewDataBinding {

  @Nullable
  protected MessageContent mData;

  protected TextPairBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setData(@Nullable MessageContent data);

  @Nullable
  public MessageContent getData() {
    return mData;
  }
}

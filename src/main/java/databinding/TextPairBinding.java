package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import app.databinding3.StaticBinding;
import app.message.MessageContent;

/**
 * The base binding of simple_notify_layout.xml, as the data binding build step would generate it: one bindable
 * variable a setter, set by the screen that inflates the layout.
 */
public abstract class TextPairBinding extends StaticBinding {

  @Nullable
  protected MessageContent mData;

  protected TextPairBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
  }

  public abstract void setData(@Nullable MessageContent data);

  @Nullable
  public MessageContent getData() {
    return mData;
  }
}

package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.message.MessageContent;

/**
 * The binding of simple_notify_layout.xml, as the data binding build step would generate it.
 */
public class TextPairBindingImpl extends TextPairBinding {

  public TextPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @Override
  public void setData(@Nullable MessageContent data) {
    this.mData = data;
  }
}

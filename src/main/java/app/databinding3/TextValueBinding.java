/*
 * Abstract binding that exposes one RobotoTextView, textView, with two bindable variables: a
 * Boolean enabled and a String text. Subclasses implement the setters, and the getters return the
 * stored fields.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

public abstract class TextValueBinding extends ViewDataBinding {
  @Bindable
  public Boolean mEnabled;

  @Bindable
  public String mText;

  @NonNull
  public final RobotoTextView textView;

  public TextValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  /**
   * enabled is a boxed Boolean, so null is a third state distinct from true and false.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setText(@Nullable String text);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  @Nullable
  public String getText() {
    return mText;
  }
}

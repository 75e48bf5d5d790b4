/*
 * Abstract binding for a layout that exposes one LinearLayout, container, and a single bindable
 * click listener. Subclasses implement setClickListener, and getClickListener returns
 * mClickListener, which is null until set.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ClickableLinearBinding extends ViewDataBinding {
  @Bindable
  public View.OnClickListener mClickListener;

  @NonNull
  public final LinearLayout container;

  public ClickableLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    // The local field count passes straight to ViewDataBinding, which tracks that many observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}

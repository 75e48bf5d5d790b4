/*
 * Abstract binding base that passes the binding component, root view and observable-field count to
 * ViewDataBinding and keeps one FrameLayout reference for subclasses.
 */
package app.databinding3;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  public FrameBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }
}

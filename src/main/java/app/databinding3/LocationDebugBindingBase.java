package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base binding of layout_debug_location.xml, as the data binding build step would generate it: one bindable
 * variable a setter, set by the screen that inflates the layout.
 */
public abstract class LocationDebugBindingBase extends ViewDataBinding {

  @Nullable
  protected Object mHandler;

  @Nullable
  protected Object mViewModel;

  protected LocationDebugBindingBase(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setHandler(@Nullable Object handler);

  @Nullable
  public Object getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    return mViewModel;
  }
}

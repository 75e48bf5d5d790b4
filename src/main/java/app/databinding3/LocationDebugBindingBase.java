package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The base binding of layout_debug_location.xml, as the data binding build step would generate it: one bindable
 * variable a setter, set by the screen that inflates the layout.
 */
public abstract class LocationDebugBindingBase extends StaticBinding {

  @Nullable
  protected Object mHandler;

  @Nullable
  protected Object mViewModel;

  protected LocationDebugBindingBase(Object bindingComponent, View root) {
    super(bindingComponent, root);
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

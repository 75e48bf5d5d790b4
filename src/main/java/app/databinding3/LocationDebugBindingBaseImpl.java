package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout_debug_location.xml, as the data binding build step would generate it.
 */
public class LocationDebugBindingBaseImpl extends LocationDebugBindingBase {

  public LocationDebugBindingBaseImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @Override
  public void setHandler(@Nullable Object handler) {
    this.mHandler = handler;
  }

  @Override
  public void setViewModel(@Nullable Object viewModel) {
    this.mViewModel = viewModel;
  }
}

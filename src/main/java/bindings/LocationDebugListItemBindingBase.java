package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.location.Location;

/**
 * The base binding of layout_debug_location_list_item.xml, as the data binding build step would generate it: one bindable
 * variable a setter, set by the screen that inflates the layout.
 */
public abstract class LocationDebugListItemBindingBase extends ViewDataBinding {

  @Nullable
  protected Location mLocation;

  protected LocationDebugListItemBindingBase(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setLocation(@Nullable Location location);

  @Nullable
  public Location getLocation() {
    return mLocation;
  }
}

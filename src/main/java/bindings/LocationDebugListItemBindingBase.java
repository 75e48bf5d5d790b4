package bindings;

import android.view.View;

import androidx.annotation.Nullable;
import app.databinding3.StaticBinding;
import android.location.Location;

/**
 * The base binding of layout_debug_location_list_item.xml, as the data binding build step would generate it: one bindable
 * variable a setter, set by the screen that inflates the layout.
 */
public abstract class LocationDebugListItemBindingBase extends StaticBinding {

  @Nullable
  protected Location mLocation;

  protected LocationDebugListItemBindingBase(Object bindingComponent, View root) {
    super(bindingComponent, root);
  }

  public abstract void setLocation(@Nullable Location location);

  @Nullable
  public Location getLocation() {
    return mLocation;
  }
}

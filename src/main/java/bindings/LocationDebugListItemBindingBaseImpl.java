package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.location.Location;

/**
 * The binding of layout_debug_location_list_item.xml, as the data binding build step would generate it.
 */
public class LocationDebugListItemBindingBaseImpl extends LocationDebugListItemBindingBase {

  public LocationDebugListItemBindingBaseImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @Override
  public void setLocation(@Nullable Location location) {
    this.mLocation = location;
  }
}

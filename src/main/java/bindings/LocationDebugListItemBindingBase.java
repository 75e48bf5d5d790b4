package bindings;

import android.location.Location;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The base binding of layout_debug_location_list_item.xml, as the data binding build step would generate it: the
 * views app.databinding3.LocationDetailBinding binds, and the location a row shows, set by the list that inflates it.
 */
public abstract class LocationDebugListItemBindingBase extends ViewDataBinding {

  @NonNull public final LinearLayout layoutLatLon;
  @NonNull public final LinearLayout locationOtherInfos;
  @NonNull public final TextView accuracyText;
  @NonNull public final TextView latitudeText;
  @NonNull public final TextView longitudeText;
  @NonNull public final TextView providerText;
  @NonNull public final TextView speedText;
  @NonNull public final TextView timestampText;

  @Bindable
  @Nullable
  protected Location location;

  protected LocationDebugListItemBindingBase(Object bindingComponent, View root, int localFieldCount,
      LinearLayout layoutLatLon, LinearLayout locationOtherInfos, TextView accuracyText,
      TextView latitudeText, TextView longitudeText, TextView providerText, TextView speedText,
      TextView timestampText) {
    super(bindingComponent, root, localFieldCount);
    this.layoutLatLon = layoutLatLon;
    this.locationOtherInfos = locationOtherInfos;
    this.accuracyText = accuracyText;
    this.latitudeText = latitudeText;
    this.longitudeText = longitudeText;
    this.providerText = providerText;
    this.speedText = speedText;
    this.timestampText = timestampText;
  }

  public abstract void setLocation(@Nullable Location location);

  @Nullable
  public Location getLocation() {
    return location;
  }
}

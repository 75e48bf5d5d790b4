package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.foody.driver.test.LocationDebugActivity;

/**
 * The base binding of layout_debug_location.xml, as the data binding build step would generate it: the views
 * LocationDebugBinding binds, and its two variables, set by the screen that inflates the layout.
 */
public abstract class LocationDebugBindingBase extends ViewDataBinding {

  @NonNull public final Button button1;
  @NonNull public final Button button2;
  @NonNull public final Button button3;
  @NonNull public final Button button4;
  @NonNull public final LinearLayout continuesFetchLayout;
  @NonNull public final RecyclerView continuesLocationLayout;
  @NonNull public final LinearLayout layoutLatLon;
  @NonNull public final TextView locationContinuesTitle;
  @NonNull public final LinearLayout locationOtherInfos;
  @NonNull public final ConstraintLayout locationStatistic;
  @NonNull public final TextView locationStatisticTitle;
  @NonNull public final TextView locationAccuracy;
  @NonNull public final TextView locationLatitude;
  @NonNull public final TextView locationLongitude;
  @NonNull public final TextView locationProvider;
  @NonNull public final TextView locationSpeed;
  @NonNull public final TextView locationTimeStamp;

  @Bindable
  protected LocationDebugActivity.LocationDebugActivityHandler mHandler;

  @Bindable
  protected LocationDebugActivity.LocationViewModel mViewModel;

  protected LocationDebugBindingBase(Object bindingComponent, View root, int localFieldCount,
      Button button1, Button button2, Button button3, Button button4,
      LinearLayout continuesFetchLayout, RecyclerView continuesLocationLayout,
      LinearLayout layoutLatLon, TextView locationContinuesTitle, LinearLayout locationOtherInfos,
      ConstraintLayout locationStatistic, TextView locationStatisticTitle,
      TextView locationAccuracy, TextView locationLatitude, TextView locationLongitude,
      TextView locationProvider, TextView locationSpeed, TextView locationTimeStamp) {
    super(bindingComponent, root, localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.continuesFetchLayout = continuesFetchLayout;
    this.continuesLocationLayout = continuesLocationLayout;
    this.layoutLatLon = layoutLatLon;
    this.locationContinuesTitle = locationContinuesTitle;
    this.locationOtherInfos = locationOtherInfos;
    this.locationStatistic = locationStatistic;
    this.locationStatisticTitle = locationStatisticTitle;
    this.locationAccuracy = locationAccuracy;
    this.locationLatitude = locationLatitude;
    this.locationLongitude = locationLongitude;
    this.locationProvider = locationProvider;
    this.locationSpeed = locationSpeed;
    this.locationTimeStamp = locationTimeStamp;
  }

  public abstract void setHandler(@Nullable LocationDebugActivity.LocationDebugActivityHandler handler);

  @Nullable
  public LocationDebugActivity.LocationDebugActivityHandler getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable LocationDebugActivity.LocationViewModel viewModel);

  @Nullable
  public LocationDebugActivity.LocationViewModel getViewModel() {
    return mViewModel;
  }
}

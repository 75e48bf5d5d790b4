/*
 * Shows a Location's latitude, longitude, accuracy, provider, speed and elapsed-realtime timestamp
 * as labelled strings in six text views, or N/A in each when no location is set. setLocation
 * stores the location and sets dirty bit 1, and executeBindings turns the bits into text. Extra
 * per-branch bits set during the pass decide which strings get built. The two linear layouts are
 * found by id and only handed to the base class.
 */
package app.databinding3;

import android.location.Location;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bindings.LocationDebugListItemBindingBase;
import vn.foody.delivery.R;

public class LocationDetailBinding extends LocationDebugListItemBindingBase {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The lat/lon layout and the other-infos layout go into slots 7 and 8 of the nine-slot
    // bindings array. Slots 0 to 6 hold the root and the six text views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_lat_lon, 7);
    sViewsWithIds.put(R.id.location_other_infos, 8);
  }

  /**
   * Bit 1 means a new location and bit 2 a full invalidation. The higher bits are only ever set on
   * the local copy inside executeBindings.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final ConstraintLayout rootLayout;

  public LocationDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public LocationDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[7], (LinearLayout) bindings[8], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.accuracyText.setTag(null);
    this.latitudeText.setTag(null);
    this.longitudeText.setTag(null);
    this.providerText.setTag(null);
    this.speedText.setTag(null);
    this.timestampText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 2 is set, which still matches the 0x3 mask, so every text is rewritten.
      this.mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 18 matches the id that setLocation reports through notifyPropertyChanged. Other ids return
    // false.
    if (18 == variableId) {
      setLocation((Location)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLocation(@Nullable Location Location) {
    this.location = Location;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so nothing here triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared under the lock, so a setLocation call during this pass
    // schedules a new pass rather than being dropped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String latitudeString = null;
    android.location.Location location = this.location;
    java.lang.String accuracyString = null;
    java.lang.String providerString = null;
    java.lang.String speedString = null;
    boolean locationNotNull = false;
    java.lang.String longitudeString = null;
    java.lang.String timeStampString = null;

    // This is computed on every pass, but it only matters when bit 1 or bit 2 is set.
    locationNotNull = (location) != (null);
    if ((dirtyFlags & 0x3L) != 0) {
      // For a present location, the bits 0x8, 0x20, 0x80, 0x200, 0x800 and 0x2000 enable building
      // each string below. Otherwise the bits from 0x4 up to 0x1000 are set instead, and every
      // string stays null until it is replaced with N/A.
      if (locationNotNull) {
          dirtyFlags |= 0x8L;
          dirtyFlags |= 0x20L;
          dirtyFlags |= 0x80L;
          dirtyFlags |= 0x200L;
          dirtyFlags |= 0x800L;
          dirtyFlags |= 0x2000L;
      }
      else {
          dirtyFlags |= 0x4L;
          dirtyFlags |= 0x10L;
          dirtyFlags |= 0x40L;
          dirtyFlags |= 0x100L;
          dirtyFlags |= 0x400L;
          dirtyFlags |= 0x1000L;
      }
    }

        // read location.longitude
        longitudeString = (((dirtyFlags & 0x2000L) != 0) ? (("lon:\n")
                + (String.valueOf((location != null) ? location.getLongitude() : 0.0D))) : null);
        // read location.provider
        providerString = (((dirtyFlags & 0x200L) != 0) ? (("pro:")
                + (String.valueOf((location != null) ? location.getProvider() : null))) : null);
        // read location.elapsedRealtimeNanos
        timeStampString = (((dirtyFlags & 0x80L) != 0) ? (("ts:\n")
                + (String.valueOf((location != null) ? location.getElapsedRealtimeNanos() : 0L))) : null);
        // read location.getAccuracy()
        accuracyString = (((dirtyFlags & 0x20L) != 0) ? (("acc:")
                + (String.valueOf((location != null) ? location.getAccuracy() : 0.0F))) : null);
        // read location.speed
        speedString = (((dirtyFlags & 0x800L) != 0) ? (("v:")
                + (String.valueOf((location != null) ? location.getSpeed() : 0.0F))) : null);
        // read location.latitude
        latitudeString = (((dirtyFlags & 0x8L) != 0) ? (("lat:\n")
                + (String.valueOf((location != null) ? location.getLatitude() : 0.0D))) : null);
    // The string bits above are only set when 0x3 matched, so this block never overwrites a built
    // string. Example: latitude 10.5 becomes "lat:\n10.5", with the number on its own line, while
    // accuracy 3.0 becomes "acc:3.0" on one line.
    if ((dirtyFlags & 0x3L) != 0) {
            // without a location every field shows N/A
            accuracyString = ((locationNotNull) ? (accuracyString) : ("N/A"));
            providerString = ((locationNotNull) ? (providerString) : ("N/A"));
            speedString = ((locationNotNull) ? (speedString) : ("N/A"));
            longitudeString = ((locationNotNull) ? (longitudeString) : ("N/A"));
            timeStampString = ((locationNotNull) ? (timeStampString) : ("N/A"));
            latitudeString = ((locationNotNull) ? (latitudeString) : ("N/A"));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The text views are written only on a dirty pass. When neither bit is set, the previous
        // text stays.
        TextViewBindingAdapter.setText(this.accuracyText, accuracyString);
        TextViewBindingAdapter.setText(this.latitudeText, latitudeString);
        TextViewBindingAdapter.setText(this.longitudeText, longitudeString);
        TextViewBindingAdapter.setText(this.providerText, providerString);
        TextViewBindingAdapter.setText(this.speedText, speedString);
        TextViewBindingAdapter.setText(this.timestampText, timeStampString);
    }
  }
}

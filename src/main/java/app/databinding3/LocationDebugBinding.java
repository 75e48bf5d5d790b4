/*
 * Binds a location debug screen: a view model's LiveData<Location> fills six text views, and four
 * buttons forward taps to a handler. Setters and LiveData change notifications OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, reads the
 * current location and writes only the views whose bits are set. onClick reads whatever handler is
 * stored at tap time, so a new handler takes effect on the next tap without the listeners being
 * reattached.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.location.Location;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;


import com.dalveren.foody.driver.test.LocationDebugActivity;

import vn.foody.delivery.R;

public class LocationDebugBinding extends LocationDebugBindingBase implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to slots 11 to 17 of the 18-slot bindings
     * array; the bound views fill slots 0 to 10.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.location_statistic, 11);
        sViewsWithIds.put(R.id.location_statistic_title, 12);
        sViewsWithIds.put(R.id.layout_lat_lon, 13);
        sViewsWithIds.put(R.id.location_other_infos, 14);
        sViewsWithIds.put(R.id.location_continues_title, 15);
        sViewsWithIds.put(R.id.continues_location_layout, 16);
        sViewsWithIds.put(R.id.continues_fetch_layout, 17);
    }

    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Each callback is a ClickListener built with this binding and a source id, and onClick
     * switches on that id. The id, not the field name, decides which handler method runs.
     */
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback4;
    // bit flags of the bindings that still have to be executed
    public long mDirtyFlags = -1L;

    public LocationDebugBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns 18 views indexed by tag or by
        // sViewsWithIds. The second constructor then casts them by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public LocationDebugBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (Button) bindings[10]
            , (LinearLayout) bindings[17]
            , (RecyclerView) bindings[16]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[14]
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // Clears the tags used for mapping so the views are free for other use. setRootTag then
        // attaches this binding to the root so it can be found from the view.
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.locationAccuracy.setTag(null);
        this.locationLatitude.setTag(null);
        this.locationLongitude.setTag(null);
        this.locationProvider.setTag(null);
        this.locationSpeed.setTag(null);
        this.locationTimeStamp.setTag(null);
        setRootTag(root);
        // The ids pair with the buttons in executeBindings: button1 gets id 1
        // (stopContinuesFetch), button2 id 2 (fillTestLocation), button3 id 3
        // (onSingleFetchClicked) and button4 id 4 (showMonitorTypeDialog).
        mCallback4 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 1);
        mCallback3 = new ClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings attaches the listeners and fills
        // all six texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit. It is part of mask 0xb, so it recomputes the location
            // texts, and it alone attaches the button listeners. Assigning rather than OR-ing
            // drops pending bits, which the full refresh already covers.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including the initial -1 before invalidateAll
            // runs.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 34 carries the view model and id 16 the handler. A value of the wrong type throws
        // ClassCastException at the cast. Any other id returns false, telling the caller this
        // layout has no such variable.
        if (34 == variableId) {
            setViewModel((LocationDebugActivity.LocationViewModel) variable);
        }
        else if (16 == variableId) {
            setHandler((LocationDebugActivity.LocationDebugActivityHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LocationDebugActivity.LocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 is in mask 0xb, so a new view model re-registers its location LiveData and
            // refreshes all six texts on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable LocationDebugActivity.LocationDebugActivityHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // No binding in executeBindings tests 0x4; the stored handler is used only when
            // onClick fires.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the location LiveData registered in executeBindings; any other
                // slot reports no change.
                return onLocationChanged((MutableLiveData<Location>) object, fieldId);
        }
        return false;
    }

    public final boolean onLocationChanged(MutableLiveData<Location> Location, int fieldId) {
        // Only fieldId 0 marks the location dirty (0x1) and returns true so a rebind follows;
        // other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for another pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LocationDebugActivity.LocationViewModel viewModel = this.mViewModel;
        boolean hasLocation = false;
        // 0xb is location changed (0x1) | view model (0x2) | full refresh (0x8).
        long locationDirty = dirtyFlags & 0xbL;
        Location location;
        if (locationDirty != 0L) {
            LiveData<Location> viewModelLocationData;
            if (viewModel != null) {
                viewModelLocationData = viewModel.getLocationData();
            } else {
                viewModelLocationData = null;
            }
            // Registers the current LiveData in local slot 0 so its changes reach onFieldChange.
            // With no view model, passing null clears the slot, so an earlier view model's
            // LiveData no longer drives this layout.
            updateLiveDataRegistration(0, viewModelLocationData);
            if (viewModelLocationData != null) {
                location = viewModelLocationData.getValue();
            } else {
                location = null;
            }
            if (location != null) {
                hasLocation = true;
            }
            if (locationDirty != 0L) {
                if (hasLocation) {
                    // The branch bits record which side of hasLocation the texts take. With a
                    // location, 0x20, 0x80, 0x200, 0x800, 0x2000 and 0x8000 enable every label
                    // below. Without one, none of them is set, and each label stays null until it
                    // is replaced by "N/A".
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L | 0x4000L;
                }
            }
        } else {
            location = null;
        }
        // Example: a location with provider "gps", latitude 10.5 and speed 3.0F yields "pro:gps",
        // "lat:\n10.5" and "v:3.0".
        String providerLabel = (dirtyFlags & 0x800L) != 0L
                ? "pro:" + String.valueOf(location != null ? location.getProvider() : null) : null;
        String latitudeLabel = (dirtyFlags & 0x8000L) != 0L
                ? "lat:\n" + String.valueOf(location != null ? location.getLatitude() : 0.0) : null;
        String accuracyLabel = (dirtyFlags & 0x200L) != 0L
                ? "acc:" + String.valueOf(location != null ? location.getAccuracy() : 0.0F) : null;
        String longitudeLabel = (dirtyFlags & 0x80L) != 0L
                ? "lon:\n" + String.valueOf(location != null ? location.getLongitude() : 0.0) : null;
        // The timestamp is elapsed realtime in nanoseconds, shown raw after "ts:\n".
        String timeStampLabel = (dirtyFlags & 0x20L) != 0L
                ? "ts:\n" + String.valueOf(location != null ? location.getElapsedRealtimeNanos() : 0L) : null;
        String speedLabel = (dirtyFlags & 0x2000L) != 0L
                ? "v:" + String.valueOf(location != null ? location.getSpeed() : 0.0F) : null;
        long textDirty = dirtyFlags & 0xbL;
        String latitudeText;
        String speedText;
        String providerText;
        String accuracyText;
        // All six texts share mask 0xb, so they are always replaced together. With no location,
        // each one shows "N/A".
        if (textDirty != 0L) {
            if (!hasLocation) {
                timeStampLabel = "N/A";
            }
            if (!hasLocation) {
                longitudeLabel = "N/A";
            }
            latitudeText = hasLocation ? latitudeLabel : "N/A";
            speedText = !hasLocation ? "N/A" : speedLabel;
            providerText = !hasLocation ? "N/A" : providerLabel;
            accuracyText = !hasLocation ? "N/A" : accuracyLabel;
        } else {
            providerText = null;
            latitudeText = null;
            accuracyText = null;
            speedText = null;
            longitudeLabel = null;
            timeStampLabel = null;
        }
        // Listeners are attached only on a full refresh (0x8). The same four ClickListener objects
        // serve for the binding's whole life.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.button1.setOnClickListener(mCallback2);
            this.button2.setOnClickListener(mCallback3);
            this.button3.setOnClickListener(mCallback4);
            this.button4.setOnClickListener(mCallback1);
        }
        if (textDirty != 0L) {
            TextViewBindingAdapter.setText(this.locationAccuracy, accuracyText);
            TextViewBindingAdapter.setText(this.locationLatitude, latitudeText);
            TextViewBindingAdapter.setText(this.locationLongitude, longitudeLabel);
            TextViewBindingAdapter.setText(this.locationProvider, providerText);
            TextViewBindingAdapter.setText(this.locationSpeed, speedText);
            TextViewBindingAdapter.setText(this.locationTimeStamp, timeStampLabel);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Because the handler is read at tap time, taps before setHandler, or after it is set to
        // null, do nothing.
        LocationDebugActivity.LocationDebugActivityHandler handler = this.mHandler;
        boolean handlerNotNull = handler != null;
        switch (sourceId) {
            case 3: {
                if (handlerNotNull) {
                    handler.onSingleFetchClicked();
                }
                break;
            }
            case 4: {
                if (handlerNotNull) {
                    handler.showMonitorTypeDialog();
                }
                break;
            }
            case 1: {
                if (handlerNotNull) {
                    handler.stopContinuesFetch();
                }
                break;
            }
            case 2: {
                if (handlerNotNull) {
                    handler.fillTestLocation();
                }
                break;
            }
        }
    }
}

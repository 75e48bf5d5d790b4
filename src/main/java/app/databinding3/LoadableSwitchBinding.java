/*
 * Holds an icon image view and a switch view, plus a bindable LoadableSwitchCompat slot; a
 * subclass receives the views through the constructor and implements the setter.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.ui.DisableBounceSwitchCompat;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;

public abstract class LoadableSwitchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    
    @NonNull
    public final DisableBounceSwitchCompat disableBounceSwitch;
    
    @Bindable
    public LoadableSwitchCompat mLoadableSwitch;
    
    public LoadableSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconImage, DisableBounceSwitchCompat disableBounceSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.disableBounceSwitch = disableBounceSwitch;
    }
    
    public abstract void setLoadableSwitch(@Nullable LoadableSwitchCompat loadableSwitch);

  /**
   * Returns the stored component, which is null until one is assigned.
   */
  @Nullable
  public LoadableSwitchCompat getLoadableSwitch() {
    return mLoadableSwitch;
  }
}

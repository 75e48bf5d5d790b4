/*
 * Abstract binding base for a layout driven by one NotificationAdapter.State value. setState is
 * left to a subclass, and getState returns the bindable mState field, which is null until
 * something assigns it.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.ar.NotificationAdapter;

public abstract class NotificationStateBinding extends ViewDataBinding {

    @Bindable
    public NotificationAdapter.State mState;

    public NotificationStateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setState(@Nullable NotificationAdapter.State state);

  @Nullable
  public NotificationAdapter.State getState() {
    return mState;
  }
}

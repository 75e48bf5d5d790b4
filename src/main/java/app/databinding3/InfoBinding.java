/*
 * Abstract binding base for a layout whose four text views sit inside a LinearLayout. It holds the
 * view references a subclass passes in, plus a bindable TrackingMessage. Subclasses supply
 * setViewModel to store and bind that message.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import app.action2.TrackingMessage;

public abstract class InfoBinding extends ViewDataBinding {
   @NonNull
   public final RobotoTextView badge;
   @NonNull
   public final LinearLayout infoLayout;
   @NonNull
   public final RobotoTextView title;
   @NonNull
   public final RobotoTextView titleDisplay;
   @NonNull
   public final RobotoTextView value;
   @Bindable
   public TrackingMessage viewModel;

   /**
    * Stores each view exactly as given, after the ViewDataBinding constructor has received the
    * observed local-field count.
    */
   public InfoBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout infoLayout, RobotoTextView title, RobotoTextView titleDisplay, RobotoTextView value, RobotoTextView badge) {
      super(bindingComponent, root, localFieldCount);
      this.infoLayout = infoLayout;
      this.title = title;
      this.titleDisplay = titleDisplay;
      this.value = value;
      this.badge = badge;
   }

   public abstract void setViewModel(@Nullable TrackingMessage viewModel);
}

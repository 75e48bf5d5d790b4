package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of activity_notification.xml, as the data binding build step would generate it. The layout binds
 * no view and no variable, so the binding holds its root only.
 */
public class ActivityNotificationBinding extends StaticBinding {

  public ActivityNotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}

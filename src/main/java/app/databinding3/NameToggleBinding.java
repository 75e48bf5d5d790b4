/*
 * Abstract binding base holding two nullable bindable values, an enabled flag and a name. The
 * getters return the stored fields, and subclasses supply the setters.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class NameToggleBinding extends ViewDataBinding {
  public NameToggleBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  @Bindable
  protected Boolean enabled;

  @Bindable
  protected String name;

  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return enabled;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return name;
  }
}

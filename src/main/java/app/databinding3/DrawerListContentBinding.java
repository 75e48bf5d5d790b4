/*
 * Base binding for the drawer list content layout, exposing its root LinearLayout, with static
 * inflate helpers that create the binding from that layout.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.foody.delivery.R;

public abstract class DrawerListContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout drawerContent;

  public DrawerListContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout drawerContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerContent = drawerContent;
  }

  @NonNull
  public static DrawerListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload uses the default DataBindingComponent set through DataBindingUtil, which is
    // null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DrawerListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated as LayoutInflater does it: attachToRoot true adds the new view to
    // root, and false uses root only for layout parameters.
    return ViewDataBinding.<DrawerListContentBinding>inflateInternal(inflater, R.layout.drawer_list_content, root, attachToRoot, component);
  }
}

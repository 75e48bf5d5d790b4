package databinding;

import android.view.View;

import androidx.annotation.Nullable;

import app.databinding3.StaticBinding;
import app.sdkinfo.SdkInfoAdapter;
import com.dalveren.sz.sdkversions.SDKVersionInfo;

/**
 * The base binding of sdkversions_item_sdk_info.xml, as the data binding build step would generate
 * it: the row's two variables, set by SdkInfoAdapter on each bind.
 */
public abstract class SdkInfoItemBinding extends StaticBinding {

  @Nullable
  protected SDKVersionInfo mInfo;

  @Nullable
  protected SdkInfoAdapter.ItemStyle mStyle;

  protected SdkInfoItemBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
  }

  public abstract void setInfo(@Nullable SDKVersionInfo info);

  public abstract void setStyle(@Nullable SdkInfoAdapter.ItemStyle style);
}

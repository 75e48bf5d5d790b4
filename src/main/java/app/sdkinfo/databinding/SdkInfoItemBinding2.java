package app.sdkinfo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.sdkinfo.SdkInfoAdapter;
import com.dalveren.sz.sdkversions.SDKVersionInfo;
import databinding.SdkInfoItemBinding;

/**
 * The binding of sdkversions_item_sdk_info.xml, as the data binding build step would generate it.
 */
public class SdkInfoItemBinding2 extends SdkInfoItemBinding {

  public SdkInfoItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @Override
  public void setInfo(@Nullable SDKVersionInfo info) {
    this.mInfo = info;
  }

  @Override
  public void setStyle(@Nullable SdkInfoAdapter.ItemStyle style) {
    this.mStyle = style;
  }
}

/*
 * Holds the views of a hub slot summary row: a tag flexbox, an icon, a container and eleven text
 * views. It also holds one bindable view model. A concrete subclass supplies setViewModel and
 * fills the views from the model. getViewModel returns only what that setter stored, null before
 * it is called.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.order.hub.HubSlotSummaryViewModel;

public abstract class HubSlotSummaryBinding extends ViewDataBinding {

  /**
   * The view fields are final and assigned once in the constructor, in the same order as its
   * parameters. The eleven text views share one type, so a swapped argument would still compile.
   */
  @NonNull public final FlexboxLayout tagsLayout;

  @NonNull public final ImageView icon;

  @NonNull public final ConstraintLayout container;

  @NonNull public final RobotoTextView titleText;

  @NonNull public final RobotoTextView subtitleText;

  @NonNull public final RobotoTextView priceText;

  @NonNull public final RobotoTextView distanceText;

  @NonNull public final RobotoTextView timeText;

  @NonNull public final RobotoTextView noteText;

  @NonNull public final RobotoTextView statusText;

  @NonNull public final RobotoTextView codeText;

  @NonNull public final RobotoTextView countText;

  @NonNull public final RobotoTextView labelText;

  @NonNull public final RobotoTextView amountText;

  @Bindable protected HubSlotSummaryViewModel viewModel;

  /**
   * The three leading parameters go straight to ViewDataBinding. The views are stored as given,
   * and nothing here checks them for null.
   */
  public HubSlotSummaryBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      FlexboxLayout tagsLayout,
      ImageView icon,
      ConstraintLayout container,
      RobotoTextView titleText,
      RobotoTextView subtitleText,
      RobotoTextView priceText,
      RobotoTextView distanceText,
      RobotoTextView timeText,
      RobotoTextView noteText,
      RobotoTextView statusText,
      RobotoTextView codeText,
      RobotoTextView countText,
      RobotoTextView labelText,
      RobotoTextView amountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagsLayout = tagsLayout;
    this.icon = icon;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.distanceText = distanceText;
    this.timeText = timeText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.codeText = codeText;
    this.countText = countText;
    this.labelText = labelText;
    this.amountText = amountText;
  }

  public abstract void setViewModel(@Nullable HubSlotSummaryViewModel viewModel);

  @Nullable
  public HubSlotSummaryViewModel getViewModel() {
    return viewModel;
  }
}

/*
 * Wraps the views of a delivery sequence layout whose children are inflated straight into a parent
 * the caller supplies, so that parent serves as the root. inflate requires a non-null parent,
 * inflates the layout into it and then calls bind on that parent. bind finds seven child views by
 * id and builds the holder, or fails with a message naming the first id it could not find. An
 * instance only holds the views it found and does no further work.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogItemView;
import com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogSideBarItemView;

import vn.foody.delivery.R;

public final class DeliverySequenceEllipsisBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RobotoTextView sequenceText;

  @NonNull
  public final DeliveryDialogItemView firstItem;

  @NonNull
  public final DeliveryDialogSideBarItemView firstSideBarItem;

  @NonNull
  public final DeliveryDialogItemView lastItem;

  @NonNull
  public final DeliveryDialogSideBarItemView lastSideBarItem;

  @NonNull
  public final FrameLayout leftBar;

  @NonNull
  public final RobotoTextView locationEllipsisText;

  public DeliverySequenceEllipsisBinding(@NonNull View rootView,
      @NonNull RobotoTextView sequenceText, @NonNull DeliveryDialogItemView firstItem,
      @NonNull DeliveryDialogSideBarItemView firstSideBarItem,
      @NonNull DeliveryDialogItemView lastItem,
      @NonNull DeliveryDialogSideBarItemView lastSideBarItem, @NonNull FrameLayout leftBar,
      @NonNull RobotoTextView locationEllipsisText) {
    this.rootView = rootView;
    this.sequenceText = sequenceText;
    this.firstItem = firstItem;
    this.firstSideBarItem = firstSideBarItem;
    this.lastItem = lastItem;
    this.lastSideBarItem = lastSideBarItem;
    this.leftBar = leftBar;
    this.locationEllipsisText = locationEllipsisText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliverySequenceEllipsisBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with a NullPointerException naming the parameter, because bind
    // uses the parent itself as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a parent without an attach flag makes LayoutInflater add the inflated views to that
    // parent, so they are already in place when bind searches it.
    inflater.inflate(R.layout.layout_delivery_sequence_ellipsis_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DeliverySequenceEllipsisBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id being
    // searched, so the code after the block can report exactly which view was missing; the lookups
    // run in a fixed order and the first missing one is reported.
    missingId: {
      id = R.id.delivery_sequence;
      RobotoTextView sequenceText = (RobotoTextView) rootView.findViewById(R.id.delivery_sequence);
      if (sequenceText == null) {
        break missingId;
      }

      id = R.id.first_item;
      DeliveryDialogItemView firstItem = (DeliveryDialogItemView) rootView.findViewById(R.id.first_item);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.first_side_bar_item;
      DeliveryDialogSideBarItemView firstSideBarItem = (DeliveryDialogSideBarItemView) rootView.findViewById(R.id.first_side_bar_item);
      if (firstSideBarItem == null) {
        break missingId;
      }

      id = R.id.last_item;
      DeliveryDialogItemView lastItem = (DeliveryDialogItemView) rootView.findViewById(R.id.last_item);
      if (lastItem == null) {
        break missingId;
      }

      id = R.id.last_side_bar_item;
      DeliveryDialogSideBarItemView lastSideBarItem = (DeliveryDialogSideBarItemView) rootView.findViewById(R.id.last_side_bar_item);
      if (lastSideBarItem == null) {
        break missingId;
      }

      id = R.id.left_bar;
      FrameLayout leftBar = (FrameLayout) rootView.findViewById(R.id.left_bar);
      if (leftBar == null) {
        break missingId;
      }

      id = R.id.tv_location_ellipsis;
      RobotoTextView locationEllipsisText = (RobotoTextView) rootView.findViewById(R.id.tv_location_ellipsis);
      if (locationEllipsisText == null) {
        break missingId;
      }

      return new DeliverySequenceEllipsisBinding(rootView, sequenceText, firstItem, firstSideBarItem,
          lastItem, lastSideBarItem, leftBar, locationEllipsisText);
    }
    // getResourceName turns the numeric id into its resource name for the message; for example, a
    // failed left bar lookup yields a message ending in that id's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

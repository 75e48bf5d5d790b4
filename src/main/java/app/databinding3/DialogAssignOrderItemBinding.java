/*
 * View binding for one assign-order dialog item. inflate creates the layout and passes its root to
 * bind, which looks up the address detail, address name and new-tag text views by id and wraps
 * them with the root. If any of those views is missing, bind throws with that view's resource
 * name, so the layout and this class must keep the same ids.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class DialogAssignOrderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RobotoTextView addressDetailText;

  @NonNull
  public final RobotoTextView addressNameText;

  @NonNull
  public final RobotoTextView newTagText;

  public DialogAssignOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RobotoTextView addressDetailText, @NonNull RobotoTextView addressNameText,
      @NonNull RobotoTextView newTagText) {
    this.rootView = rootView;
    this.addressDetailText = addressDetailText;
    this.addressNameText = addressNameText;
    this.newTagText = newTagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssignOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so bind receives the inflated
    // root rather than the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_assign_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssignOrderItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the view that failed.
    // For example, if address_name is missing, id is R.id.address_name when the exception is
    // built.
    missingId: {
      id = R.id.address_detail;
      RobotoTextView addressDetailText = rootView.findViewById(id);
      if (addressDetailText == null) {
        break missingId;
      }

      id = R.id.address_name;
      RobotoTextView addressNameText = rootView.findViewById(id);
      if (addressNameText == null) {
        break missingId;
      }

      id = R.id.new_tag;
      RobotoTextView newTagText = rootView.findViewById(id);
      if (newTagText == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new DialogAssignOrderItemBinding((ConstraintLayout) rootView, addressDetailText,
          addressNameText, newTagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the delivery sequence text, left bar and routes container of a
 * delivery sequence layout. inflate adds the layout's views straight into the given parent and
 * then binds against that parent. bind looks up each view by id and fails fast, naming the missing
 * id's resource.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class DeliverySequenceBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final RobotoTextView deliverySequenceText;

  @NonNull
  public final LinearLayoutCompat leftBar;

  @NonNull
  public final LinearLayoutCompat routesContainer;

  public DeliverySequenceBinding(@NonNull View rootView,
      @NonNull RobotoTextView deliverySequenceText, @NonNull LinearLayoutCompat leftBar,
      @NonNull LinearLayoutCompat routesContainer) {
    this.rootView = rootView;
    this.deliverySequenceText = deliverySequenceText;
    this.leftBar = leftBar;
    this.routesContainer = routesContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliverySequenceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // A null parent is rejected with the message "parent", despite the annotation, because the
    // layout is always attached to it and the lookups below search it.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to root, so the binding's root view is the caller's parent
    // rather than a newly created view.
    inflater.inflate(R.layout.layout_delivery_sequence_dynamic_view, root);
    return bind(root);
  }

  @NonNull
  public static DeliverySequenceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so breaking out of the block reports
    // exactly the first view that was not found.
    missingId: {
      id = R.id.delivery_sequence;
      RobotoTextView deliverySequenceText = rootView.findViewById(id);
      if (deliverySequenceText == null) {
        break missingId;
      }

      id = R.id.left_bar;
      LinearLayoutCompat leftBar = rootView.findViewById(id);
      if (leftBar == null) {
        break missingId;
      }

      id = R.id.ll_routes_container;
      LinearLayoutCompat routesContainer = rootView.findViewById(id);
      if (routesContainer == null) {
        break missingId;
      }

      return new DeliverySequenceBinding(rootView, deliverySequenceText, leftBar,
          routesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

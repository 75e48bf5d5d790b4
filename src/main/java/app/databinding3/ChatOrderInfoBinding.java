/*
 * Gives typed access to the merchant, order and product text views of a chat order card. inflate
 * builds the layout detached, optionally adds it to the parent, then passes the root to bind,
 * which finds each required view by id and throws if one is absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.foody.delivery.R;

public final class ChatOrderInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView merchantName;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView productInfo;

  public ChatOrderInfoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout contentLayout, @NonNull TextView merchantName,
      @NonNull TextView orderId, @NonNull TextView productInfo) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.merchantName = merchantName;
    this.orderId = orderId;
    this.productInfo = productInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChatOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps root as the card itself, not the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_order_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOrderInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast directly, so contentLayout and rootLayout are the same object; a root
      // that is not a RelativeLayout throws ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tv_merchant_name;
      TextView merchantName = rootView.findViewById(id);
      if (merchantName == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.tv_product_info;
      TextView productInfo = rootView.findViewById(id);
      if (productInfo == null) {
        break missingId;
      }

      return new ChatOrderInfoBinding((RelativeLayout) rootView, contentLayout, merchantName,
          orderId, productInfo);
    }
    // Reached only by a break, where id still holds the view that was not found, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the chat toolbar layout as typed fields: back, call and help icons, a header text, a
 * divider, the toolbar row and a nested order-info binding. inflate creates the view and defers to
 * bind. bind looks up each required child in a fixed order and throws an exception naming the
 * first id it cannot find. The nested order-info section is bound through its own binding class
 * before the toolbar row is looked up.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class VnChatToolbarViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View divideLine;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView callIcon;

  @NonNull
  public final AppCompatImageView helpCentreIcon;

  /**
   * Refers to the same LinearLayout as root; bind assigns both from rootView.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Holds the binding object for the nested section rather than a plain view, so that section's
   * children are typed too.
   */
  @NonNull
  public final ChatOrderInfoBinding orderInfoView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RobotoTextView tvHeader;

  public VnChatToolbarViewBinding(@NonNull LinearLayout root, @NonNull View divideLine,
      @NonNull AppCompatImageView backIcon, @NonNull AppCompatImageView callIcon,
      @NonNull AppCompatImageView helpCentreIcon, @NonNull LinearLayout container,
      @NonNull ChatOrderInfoBinding orderInfoView, @NonNull RelativeLayout toolbar,
      @NonNull RobotoTextView tvHeader) {
    this.root = root;
    this.divideLine = divideLine;
    this.backIcon = backIcon;
    this.callIcon = callIcon;
    this.helpCentreIcon = helpCentreIcon;
    this.container = container;
    this.orderInfoView = orderInfoView;
    this.toolbar = toolbar;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VnChatToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view explicitly; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.vn_chat_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VnChatToolbarViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries the id of the missing view out of
    // the block.
    missingId: {
      id = R.id.divide_line;
      View divideLine = rootView.findViewById(id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_call;
      AppCompatImageView callIcon = rootView.findViewById(id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.ivHelpCentre;
      AppCompatImageView helpCentreIcon = rootView.findViewById(id);
      if (helpCentreIcon == null) {
        break missingId;
      }

      // The root itself needs no lookup; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.order_info_view;
      View orderInfoView = rootView.findViewById(id);
      if (orderInfoView == null) {
        break missingId;
      }
      // Reached only once the section view exists; the children of that section are resolved by
      // ChatOrderInfoBinding.bind.
      ChatOrderInfoBinding binding_orderInfoView = ChatOrderInfoBinding.bind(orderInfoView);

      id = R.id.rl_toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      RobotoTextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      return new VnChatToolbarViewBinding((LinearLayout) rootView, divideLine, backIcon, callIcon,
          helpCentreIcon, container, binding_orderInfoView, toolbar, tvHeader);
    }
    // Example: a layout without iv_call stops at the third lookup, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

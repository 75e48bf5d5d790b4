/*
 * Holds typed references to a contract list screen's views: a LinearLayout root, an included title
 * bar wrapped in its own binding, and a RecyclerView. inflate builds the view tree and hands it to
 * bind, which finds each child by id and throws if one is absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import vn.foody.delivery.R;

public final class ContractListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseTitleBarBinding baseTitle;

  @NonNull
  public final RecyclerView recyclerView;

  public ContractListBinding(@NonNull LinearLayout rootView, @NonNull BaseTitleBarBinding baseTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.baseTitle = baseTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so the returned binding always
    // wraps the inflated root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fd_activity_contract_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the missing view's
    // id, which the exception message then names.
    missingId: {
      id = R.id.contract_list_base_title;
      View baseTitle = rootView.findViewById(id);
      if (baseTitle == null) {
        break missingId;
      }
      BaseTitleBarBinding binding_baseTitle = BaseTitleBarBinding.bind(baseTitle);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects the root of this layout.
      return new ContractListBinding((LinearLayout) rootView, binding_baseTitle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

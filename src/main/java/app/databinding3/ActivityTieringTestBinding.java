/*
 * Holds typed references to the root LinearLayout and the BrilaDex view of the
 * activity_tiering_test layout. Callers either inflate the layout, which hands the new root to
 * bind, or call bind on a root they already have. bind looks up the tier_view child and throws a
 * NullPointerException naming the resource when it is absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalveren.foody.driver.widgets.tieringview.BrilaDex;

import vn.foody.delivery.R;

public final class ActivityTieringTestBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BrilaDex brilaDex;

  public ActivityTieringTestBinding(@NonNull LinearLayout rootView,
      @NonNull BrilaDex brilaDex) {
    this.rootView = rootView;
    this.brilaDex = brilaDex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTieringTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTieringTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, so the returned root
    // is the inflated layout itself; attachToParent true needs a non-null parent because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_tiering_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTieringTestBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path while id still
    // holds the resource that was not found.
    missingId: {
      id = R.id.tier_view;
      BrilaDex brilaDex = rootView.findViewById(id);
      if (brilaDex == null) {
        break missingId;
      }

      // The cast needs the root to be the layout's LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityTieringTestBinding((LinearLayout) rootView, brilaDex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

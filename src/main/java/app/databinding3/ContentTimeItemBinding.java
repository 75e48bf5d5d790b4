/*
 * Binds an already inflated content-and-time row: bind finds both text views under the given root
 * and builds the binding, or throws when either is absent. There is no inflate method, so callers
 * supply the root view themselves.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class ContentTimeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RobotoTextView tvContent;

  @NonNull
  public final RobotoTextView tvTime;

  public ContentTimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RobotoTextView tvContent, @NonNull RobotoTextView tvTime) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTimeItemBinding bind(@NonNull View rootView) {
    // Id of the view looked up last, reported if it is missing.
    int id = R.id.tv_content;
    RobotoTextView tvContent = rootView.findViewById(R.id.tv_content);
    if (tvContent != null) {
      // This is set before the second lookup so that a failure names tv_time. For example, if
      // tv_content is found but tv_time is not, the exception message ends with tv_time's resource
      // name.
      id = R.id.tv_time;
      RobotoTextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime != null) {
        return new ContentTimeItemBinding((ConstraintLayout) rootView, tvContent, tvTime);
      }
    }

    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

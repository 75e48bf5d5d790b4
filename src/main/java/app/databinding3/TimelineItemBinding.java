/*
 * Holds the root ConstraintLayout and two RobotoTextView children of a timeline row. bind finds
 * the children by id and stores them in final fields, and getRoot hands back the root.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class TimelineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RobotoTextView tvContent;

  @NonNull
  public final RobotoTextView tvTime;

  public TimelineItemBinding(@NonNull ConstraintLayout rootView, @NonNull RobotoTextView tvContent,
      @NonNull RobotoTextView tvTime) {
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
  public static TimelineItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends each failed lookup to one error path. id is set before each search,
    // so the message names the first view that is missing.
    missingId: {
      id = R.id.tv_content;
      RobotoTextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      RobotoTextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new TimelineItemBinding((ConstraintLayout) rootView, tvContent, tvTime);
    }
    // getResourceName turns the missing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

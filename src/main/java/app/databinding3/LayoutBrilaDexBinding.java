/*
 * Binds a tier level view under a ConstraintLayout root: a TierScrollView, a container for the
 * level number and name, and three text views for the level name, number and tip. inflate builds
 * the layout and passes its root to bind. bind looks up the five child views in order and either
 * returns a binding or throws, naming the first id it could not find.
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
import com.dalveren.foody.driver.widgets.tieringview.TierScrollView;

import vn.foody.delivery.R;

public final class LayoutBrilaDexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * All views are final and non-null once bind returns, because bind refuses to build the object
   * if any lookup fails.
   */
  @NonNull
  public final TierScrollView levelScrollView;

  @NonNull
  public final ConstraintLayout levelNoContainer;

  @NonNull
  public final RobotoTextView levelNameText;

  @NonNull
  public final RobotoTextView levelNoText;

  @NonNull
  public final RobotoTextView levelTipText;

  public LayoutBrilaDexBinding(@NonNull ConstraintLayout root,
      @NonNull TierScrollView levelScrollView, @NonNull ConstraintLayout levelNoContainer,
      @NonNull RobotoTextView levelNameText, @NonNull RobotoTextView levelNoText,
      @NonNull RobotoTextView levelTipText) {
    this.root = root;
    this.levelScrollView = levelScrollView;
    this.levelNoContainer = levelNoContainer;
    this.levelNameText = levelNameText;
    this.levelNoText = levelNoText;
    this.levelTipText = levelTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBrilaDexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrilaDexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the tier view layout with attach always false, so layout params come from the
    // parent when one is given. Attaching happens only through the addView below, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_tier_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrilaDexBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, for the error message
    int id;
    // A lookup that returns null breaks to the code after this block. For example, if tv_level_no
    // is absent, the first three lookups succeed and the fourth sets id to R.id.tv_level_no before
    // breaking, so the message names that id.
    missingId: {
      id = R.id.level_scroll_view;
      TierScrollView levelScrollView = rootView.findViewById(id);
      if (levelScrollView == null) {
        break missingId;
      }

      id = R.id.ll_level_no_name;
      ConstraintLayout levelNoContainer = rootView.findViewById(id);
      if (levelNoContainer == null) {
        break missingId;
      }

      id = R.id.tv_level_name;
      RobotoTextView levelNameText = rootView.findViewById(id);
      if (levelNameText == null) {
        break missingId;
      }

      id = R.id.tv_level_no;
      RobotoTextView levelNoText = rootView.findViewById(id);
      if (levelNoText == null) {
        break missingId;
      }

      id = R.id.tv_level_tip;
      RobotoTextView levelTipText = rootView.findViewById(id);
      if (levelTipText == null) {
        break missingId;
      }

      return new LayoutBrilaDexBinding((ConstraintLayout) rootView, levelScrollView,
          levelNoContainer, levelNameText, levelNoText, levelTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

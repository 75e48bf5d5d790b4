/*
 * Holds the views of an about screen, namely a root ConstraintLayout, a version text and a badge.
 * It also holds two bindable slots, a module and a click handler, that a concrete subclass fills
 * through its setters and that the getters read back.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.about.AboutActivity;
import com.dalveren.foody.driver.about.AboutViewModule;
import com.dalveren.foody.driver.widgets.BadgeView;

public abstract class AboutBinding extends ViewDataBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final RobotoTextView versionText;

  @NonNull public final BadgeView badgeView;

  /**
   * Read by getModule and written only by the subclass's setModule, so it stays null until that
   * setter runs.
   */
  @Bindable protected AboutViewModule module;

  @Bindable protected AboutActivity.ClickHandler listener;

  public AboutBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ConstraintLayout rootLayout,
      RobotoTextView versionText,
      BadgeView badgeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.versionText = versionText;
    this.badgeView = badgeView;
  }

  /**
   * Abstract so the subclass can store the value and schedule a rebind; null is allowed.
   */
  public abstract void setModule(@Nullable AboutViewModule module);

  @Nullable
  public AboutViewModule getModule() {
    return module;
  }

  public abstract void setListener(@Nullable AboutActivity.ClickHandler listener);

  @Nullable
  public AboutActivity.ClickHandler getListener() {
    return listener;
  }
}

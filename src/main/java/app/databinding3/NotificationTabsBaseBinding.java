/*
 * Holds the views of a standalone tab strip: a flexbox tab group with news, update and tracking
 * tabs, each a layout with a label and a selection view but no badge. It declares no bindable
 * variables and no abstract setters, so a subclass only has to supply the views and the usual
 * binding methods.
 */
package app.databinding3;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

public abstract class NotificationTabsBaseBinding extends ViewDataBinding {
  @NonNull
  public final View newsSelection;

  @NonNull
  public final RelativeLayout newsTab;

  @NonNull
  public final RobotoTextView newsTabText;

  @NonNull
  public final FlexboxLayout tabGroup;

  @NonNull
  public final View trackingSelection;

  @NonNull
  public final RelativeLayout trackingTab;

  @NonNull
  public final RobotoTextView trackingTabText;

  @NonNull
  public final View updateSelection;

  @NonNull
  public final RelativeLayout updateTab;

  @NonNull
  public final RobotoTextView updateTabText;

  /**
   * Parameters run alphabetically by name, so tabGroup sits between the news and tracking views;
   * callers must follow this order.
   */
  public NotificationTabsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View newsSelection, RelativeLayout newsTab, RobotoTextView newsTabText, FlexboxLayout tabGroup,
      View trackingSelection, RelativeLayout trackingTab, RobotoTextView trackingTabText,
      View updateSelection, RelativeLayout updateTab, RobotoTextView updateTabText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsSelection = newsSelection;
    this.newsTab = newsTab;
    this.newsTabText = newsTabText;
    this.tabGroup = tabGroup;
    this.trackingSelection = trackingSelection;
    this.trackingTab = trackingTab;
    this.trackingTabText = trackingTabText;
    this.updateSelection = updateSelection;
    this.updateTab = updateTab;
    this.updateTabText = updateTabText;
  }
}

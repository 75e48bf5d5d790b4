package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.LinearLayout;
import app.action2.TrackingMessage;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

/**
 * The binding of tracking_tab_item.xml, as the data binding build step would generate it: each view of InfoBinding
 * is found by its id, and the setters keep their variable for the screen that reads it back.
 */
public class InfoBindingImpl extends InfoBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.infoLayout, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.titleDisplay, 3);
    sViewsWithIds.put(R.id.value, 4);
    sViewsWithIds.put(R.id.badge, 5);
  }

  public InfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private InfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[1],
        (RobotoTextView) bindings[2],
        (RobotoTextView) bindings[3],
        (RobotoTextView) bindings[4],
        (RobotoTextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable TrackingMessage viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}

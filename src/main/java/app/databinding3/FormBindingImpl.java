package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import app.workmanager.WorkManagerConfigDialog;
import app.workmanager.DownloadTestDataBinding;

import vn.foody.delivery.R;

/**
 * The binding of workmanager_config_dialog_layout.xml, as the data binding build step would generate it: each view of FormBinding
 * is found by its id, and the setters keep their variable for the screen that reads it back.
 */
public class FormBindingImpl extends FormBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.saveButton, 1);
    sViewsWithIds.put(R.id.nameInput, 2);
    sViewsWithIds.put(R.id.phoneInput, 3);
    sViewsWithIds.put(R.id.addressInput, 4);
    sViewsWithIds.put(R.id.provinceSpinner, 5);
    sViewsWithIds.put(R.id.districtSpinner, 6);
    sViewsWithIds.put(R.id.wardSpinner, 7);
    sViewsWithIds.put(R.id.vehicleSpinner, 8);
    sViewsWithIds.put(R.id.bankSpinner, 9);
    sViewsWithIds.put(R.id.cancelButton, 10);
  }

  public FormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private FormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (Button) bindings[1],
        (EditText) bindings[2],
        (EditText) bindings[3],
        (EditText) bindings[4],
        (Spinner) bindings[5],
        (Spinner) bindings[6],
        (Spinner) bindings[7],
        (Spinner) bindings[8],
        (Spinner) bindings[9],
        (Button) bindings[10]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setFormViewModel(@Nullable DownloadTestDataBinding formViewModel) {
    this.formViewModel = formViewModel;
  }

  @Override
  public void setPickerViewModel(@Nullable WorkManagerConfigDialog pickerViewModel) {
    this.pickerViewModel = pickerViewModel;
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

/*
 * Holds the views of an entry form: three text inputs, five spinners, and save and cancel buttons.
 * It also holds two bindable objects that a concrete subclass sets. The getters return whatever
 * the matching setter stored and are null before that; nothing here reads the inputs or fills the
 * spinners.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.workmanager.WorkManagerConfigDialog;
import app.workmanager.DownloadTestDataBinding;

public abstract class FormBinding extends ViewDataBinding {

  @NonNull public final Button saveButton;

  @NonNull public final EditText nameInput;

  @NonNull public final EditText phoneInput;

  @NonNull public final EditText addressInput;

  /**
   * The five spinners are stored in the order they are passed to the constructor. They all share
   * one type, so a swapped argument would still compile and bind the wrong view.
   */
  @NonNull public final Spinner provinceSpinner;

  @NonNull public final Spinner districtSpinner;

  @NonNull public final Spinner wardSpinner;

  @NonNull public final Spinner vehicleSpinner;

  @NonNull public final Spinner bankSpinner;

  @NonNull public final Button cancelButton;

  /**
   * Its type is DownloadTestDataBinding. setFormViewModel and getFormViewModel share that type,
   * and both accept or return null.
   */
  @Bindable protected DownloadTestDataBinding formViewModel;

  @Bindable protected WorkManagerConfigDialog pickerViewModel;

  public FormBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button saveButton,
      EditText nameInput,
      EditText phoneInput,
      EditText addressInput,
      Spinner provinceSpinner,
      Spinner districtSpinner,
      Spinner wardSpinner,
      Spinner vehicleSpinner,
      Spinner bankSpinner,
      Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.provinceSpinner = provinceSpinner;
    this.districtSpinner = districtSpinner;
    this.wardSpinner = wardSpinner;
    this.vehicleSpinner = vehicleSpinner;
    this.bankSpinner = bankSpinner;
    this.cancelButton = cancelButton;
  }

  public abstract void setFormViewModel(@Nullable DownloadTestDataBinding formViewModel);

  @Nullable
  public DownloadTestDataBinding getFormViewModel() {
    return formViewModel;
  }

  public abstract void setPickerViewModel(@Nullable WorkManagerConfigDialog pickerViewModel);

  @Nullable
  public WorkManagerConfigDialog getPickerViewModel() {
    return pickerViewModel;
  }
}

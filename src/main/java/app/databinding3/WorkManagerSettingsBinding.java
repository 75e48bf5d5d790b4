/*
 * Binds a work-manager test form with two-way text binding. Three EditTexts show the delay, repeat
 * and retry strings from a DownloadTestDataBinding. Edits flow back into the same model through
 * three InverseBindingListeners. The cancel button's label reflects getEnableWorkManager. Both
 * buttons forward clicks through ClickListener with a source id to onClick, which calls into a
 * WorkManagerConfigDialog. Setters mark dirtyFlags under the lock, and executeBindings reads them
 * back: 0x1 for the form model, 0x2 for the dialog and 0x4 for a full rebind.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.workmanager.WorkManagerConfigDialog;
import app.workmanager.DownloadTestDataBinding;
import vn.foody.delivery.R;

public class WorkManagerSettingsBinding extends FormBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The five spinners have no binding expressions. They are mapped only so that slots 6 through
     * 10 can be handed to the super constructor.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.spinner_network, 6);
        viewsWithIds.put(R.id.spinner_storage, 7);
        viewsWithIds.put(R.id.spinner_battery, 8);
        viewsWithIds.put(R.id.spinner_charging, 9);
        viewsWithIds.put(R.id.spinner_idle, 10);
    }
    /**
     * The constructor creates both listeners once, and a full rebind then attaches them to the
     * buttons.
     */
    @Nullable
    public final View.OnClickListener cancelClickListener;
    @Nullable
    public final View.OnClickListener confirmClickListener;
    @NonNull
    public final LinearLayout rootLayout;
    // Two-way binding: push edited text back into the view model
    public InverseBindingListener nameinputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The flag is true when formViewModel is non-null, so typing into nameInput while no
            // form model is set changes nothing. Otherwise the current text goes to
            // setStrDelaySec.
            java.lang.String editTextValue = TextViewBindingAdapter.getTextString(nameInput);

            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (formViewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                formViewModel.setStrDelaySec(editTextValue);
            }
        }
    };
    public InverseBindingListener phoneinputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // phoneInput edits are written to setStrRepeatSec, and only when a form model is
            // present.
            java.lang.String editTextValue = TextViewBindingAdapter.getTextString(phoneInput);

            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (formViewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                formViewModel.setStrRepeatSec(editTextValue);
            }
        }
    };
    public InverseBindingListener addressinputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // addressInput edits are written to setStrRetrySec, and only when a form model is
            // present.
            java.lang.String editTextValue = TextViewBindingAdapter.getTextString(addressInput);

            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (formViewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                formViewModel.setStrRetrySec(editTextValue);
            }
        }
    };

    @Override
    public void setFormViewModel(@Nullable DownloadTestDataBinding FormViewModel) {
        this.formViewModel = FormViewModel;
        synchronized(this) {
            // 0x1 together with the full-rebind bit makes up the 0x5 mask that executeBindings
            // checks before re-reading the form values.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setPickerViewModel(@Nullable WorkManagerConfigDialog PickerViewModel) {
        this.pickerViewModel = PickerViewModel;
        synchronized(this) {
            // executeBindings never tests 0x2, and onClick reads pickerViewModel at click time. A
            // new dialog therefore takes effect without any view update.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public WorkManagerSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    public WorkManagerSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 are the bound buttons and inputs, 6 to 10 are the spinners, and slot 0 is
        // the root layout.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (EditText) bindings[3]
            , (EditText) bindings[5]
            , (EditText) bindings[4]
            , (Spinner) bindings[8]
            , (Spinner) bindings[9]
            , (Spinner) bindings[10]
            , (Spinner) bindings[6]
            , (Spinner) bindings[7]
            , (Button) bindings[2]
            );
        this.saveButton.setTag(null);
        this.nameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.addressInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton.setTag(null);

        setRootTag(root);
        // Source ids 2 and 1 are the values onClick switches on: cancel is 2 and save is 1.
        cancelClickListener = new ClickListener(this, 2);
        confirmClickListener = new ClickListener(this, 1);
        // invalidateAll runs last, so the 0x4 pass it schedules finds both listeners already
        // created.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Id 11 sets the form model and id 16 sets the dialog. Any other id returns false. A
            // value of the wrong type makes its cast throw.
            if (11 == variableId) {
                setFormViewModel((DownloadTestDataBinding) variable);
            }
            else
            if (16 == variableId) {
                setPickerViewModel((WorkManagerConfigDialog) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }



    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DownloadTestDataBinding formViewModel = this.formViewModel;


        String formViewModelDelaySec = null;
        boolean isWorkManager = false;
        String formViewModelRetrySec = null;
        java.lang.String formViewModelRepeatSec = null;
        java.lang.String formViewModelEnableWorkManagerEnableWorkManagerDisableWorkManager = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null form model, the flag stays false and all three strings stay null, so
                // the inputs are set to null text.
                if (formViewModel != null) {
                    isWorkManager = formViewModel.getEnableWorkManager();
                    formViewModelDelaySec = formViewModel.getStrDelaySec();
                    formViewModelRepeatSec = formViewModel.getStrRepeatSec();
                    formViewModelRetrySec = formViewModel.getStrRetrySec();
                }


                if ((dirtyFlags & 0x5L) != 0) {
                    if(isWorkManager) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // Example: getEnableWorkManager() true puts "Enable Work Manager" on cancelButton,
                // and false puts "Disable Work Manager".
                formViewModelEnableWorkManagerEnableWorkManagerDisableWorkManager = isWorkManager ? "Enable Work Manager" : "Disable Work Manager";
        }

        // Listeners and text watchers are attached only on a full rebind. Each watcher calls its
        // inverse listener whenever the field's text changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.saveButton.setOnClickListener(confirmClickListener);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressinputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameinputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneinputandroidTextAttrChanged);
            this.cancelButton.setOnClickListener(cancelClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // TextViewBindingAdapter.setText skips a field whose text already matches. This keeps
            // a value pushed back by an inverse listener from being re-set on the next pass.
            TextViewBindingAdapter.setText(this.addressInput, formViewModelRetrySec);
            TextViewBindingAdapter.setText(this.cancelButton, formViewModelEnableWorkManagerEnableWorkManagerDisableWorkManager);
            TextViewBindingAdapter.setText(this.nameInput, formViewModelDelaySec);
            TextViewBindingAdapter.setText(this.phoneInput, formViewModelRepeatSec);
        }
    }
    /**
     * Source 1, the save button, dismisses the dialog. Source 2, the cancel button, toggles the
     * work manager. With a null dialog, or any other id, nothing happens.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        WorkManagerConfigDialog pickerViewModel = this.pickerViewModel;
        boolean pickerViewModelJavaLangObjectNull = false;




        switch(sourceId) {
            case 1: {

                pickerViewModelJavaLangObjectNull = (pickerViewModel) != (null);
                if (pickerViewModelJavaLangObjectNull) {




                    pickerViewModel.dismissDialog();
                }
                break;
            }
            case 2: {

                pickerViewModelJavaLangObjectNull = (pickerViewModel) != (null);
                if (pickerViewModelJavaLangObjectNull) {




                    pickerViewModel.toggleWorkManager();
                }
                break;
            }
        }
    }
    // 0x1: formViewModel, 0x2: pickerViewModel, 0x4: full rebind
    public  long dirtyFlags = 0xffffffffffffffffL;
}

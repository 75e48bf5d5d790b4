/*
 * Binds a mock GPS test layout to a MockGPSModel. Two text inputs mirror the model's latitude and
 * longitude LiveData in both directions, a switch follows its mock enabled LiveData, hintText
 * shows its location text, and startButton and resultText call two model actions. Four LiveData
 * are observed under registration ids 0 to 3. Their changes, like setModel, only set bits in
 * mDirtyFlags, and executeBindings then re-reads and updates just the views tied to those bits.
 * Inverse listeners and click callbacks read mockModel when they fire, and do nothing while it is
 * null.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.BindingAdapters;

public class MockGpsBindingImpl extends MockGpsBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 10 carry only ids. They are handed to the superclass but never bound to data
        // here.
        viewsWithIds.put(vn.foody.delivery.R.id.text_enable_mock_gps, 7);
        viewsWithIds.put(vn.foody.delivery.R.id.layout_edit, 8);
        viewsWithIds.put(vn.foody.delivery.R.id.text_latitude, 9);
        viewsWithIds.put(vn.foody.delivery.R.id.text_longitude, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener firstClickListener;
    @Nullable
    public final android.view.View.OnClickListener secondClickListener;
    // Inverse Binding Event Handlers

    public androidx.databinding.InverseBindingListener latitudeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.latitudeText
            java.lang.String textLatitudegetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(latitudeInput);
            // model
            com.dalveren.foody.driver.test.MockGPSModel model = MockGpsBindingImpl.this.mockModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.getLatitudeInput()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLatitudeText = null;
            // model.getLatitudeInput() != null
            boolean modelLatitudeTextJavaLangObjectNull = false;

            // If either the model or its latitude LiveData is null, the typed text is not stored.
            // Otherwise setValue, which LiveData permits only on the main thread where text
            // watchers run, updates the LiveData. Its observer then sets bit 0x8, and the next
            // pass writes that text back into latitudeInput.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelLatitudeText = model.getLatitudeInput();

                modelLatitudeTextJavaLangObjectNull = (modelLatitudeText) != (null);
                if (modelLatitudeTextJavaLangObjectNull) {

                    modelLatitudeText.setValue(textLatitudegetText);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener longitudeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.longitudeText
            java.lang.String textLongitudegetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(longitudeInput);
            // model
            com.dalveren.foody.driver.test.MockGPSModel model = MockGpsBindingImpl.this.mockModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.getLongitudeInput()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLongitudeText = null;
            // model.getLongitudeInput() != null
            boolean modelLongitudeTextJavaLangObjectNull = false;

            // Same path for longitude, ending in bit 0x1 and a rewrite of longitudeInput on the
            // next pass.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelLongitudeText = model.getLongitudeInput();

                modelLongitudeTextJavaLangObjectNull = (modelLongitudeText) != (null);
                if (modelLongitudeTextJavaLangObjectNull) {

                    modelLongitudeText.setValue(textLongitudegetText);
                }
            }
        }
    };

    /**
     * mapBindings fills 11 slots, 0 to 10.
     */
    public MockGpsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    public MockGpsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed fields, matching registration ids 0 longitude, 1
        // location text, 2 mock enabled and 3 latitude.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (android.widget.Switch) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[7]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[9]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[10]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[2]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[1]
            );
        // Clears the layout tags mapBindings used to find each bound view.
        this.startButton.setTag(null);
        this.mockSwitch.setTag(null);
        this.latitudeInput.setTag(null);
        this.longitudeInput.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintText.setTag(null);
        this.resultText.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new ClickListener(this, 1);
        this.secondClickListener = new ClickListener(this, 2);
        // Runs after the field initializer set mDirtyFlags to all ones, replacing it with 0x20 so
        // the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x20, so this one bit makes each branch
                // run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the model's variable id, the same id setModel reports. Any other id changes
        // nothing and returns false.
        if (15 == variableId) {
            setModel((com.dalveren.foody.driver.test.MockGPSModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.dalveren.foody.driver.test.MockGPSModel model) {
        // Bit 0x10 makes the next pass re-read and re-register all four LiveData against the new
        // model. The watchers and click listeners set up under 0x20 stay as they are.
        this.mockModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the updateLiveDataRegistration id of the LiveData that changed. Ids
        // outside 0 to 3 are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLongitudeText(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
            case 1 :
                return onChangeModelInfoText(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
            case 2 :
                return onChangeModelMockEnabled(((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object), fieldId);
            case 3 :
                return onChangeModelLatitudeText(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets a bit and returns true. For example, a new longitude value gives flags
     * 0x1, which passes the 0x3f guard and mask 0x31 only, so just longitudeInput is refreshed.
     */
    public final boolean onChangeModelLongitudeText(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLongitudeText, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelInfoText(androidx.lifecycle.MutableLiveData<java.lang.String> ModelInfoText, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelMockEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMockEnabled, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelLatitudeText(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLatitudeText, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during this pass survive for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelLatitudeTextGetValue = null;
        com.dalveren.foody.driver.test.MockGPSModel model = this.mockModel;
        androidx.lifecycle.LiveData<java.lang.String> modelLatitudeText = null;
        androidx.lifecycle.LiveData<java.lang.String> modelLongitudeText = null;
        java.lang.Boolean modelMockEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelMockEnabled = null;
        java.lang.String modelLongitudeTextGetValue = null;
        java.lang.String modelInfoTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> modelInfoText = null;

        // 0x3f is any bit. Each inner mask is one LiveData bit plus model 0x10 and all 0x20; for
        // example, 0x38 is latitude 0x8 + 0x10 + 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x31L) != 0) {
                if (model != null) {
                    // read model.getLongitudeInput()
                    modelLongitudeText = model.getLongitudeInput();
                }
                // Registers even a null LiveData, which moves id 0 off whatever it watched before,
                // so a replaced model's LiveData no longer triggers rebinds. Ids 1 to 3 below
                // follow the same pattern.
                updateLiveDataRegistration(0, modelLongitudeText);

                if (modelLongitudeText != null) {
                    modelLongitudeTextGetValue = modelLongitudeText.getValue();
                }
            }
                if ((dirtyFlags & 0x32L) != 0) {
                if (model != null) {
                    // read model.getLocationText()
                    modelInfoText = model.getLocationText();
                }
                updateLiveDataRegistration(1, modelInfoText);

                if (modelInfoText != null) {
                    modelInfoTextGetValue = modelInfoText.getValue();
                }
            }
                if ((dirtyFlags & 0x34L) != 0) {
                if (model != null) {
                    // read model.getMockEnabled()
                    modelMockEnabled = model.getMockEnabled();
                }
                updateLiveDataRegistration(2, modelMockEnabled);

                if (modelMockEnabled != null) {
                    modelMockEnabledGetValue = modelMockEnabled.getValue();
                }
            }
                if ((dirtyFlags & 0x38L) != 0) {
                if (model != null) {
                    // read model.getLatitudeInput()
                    modelLatitudeText = model.getLatitudeInput();
                }
                updateLiveDataRegistration(3, modelLatitudeText);

                if (modelLatitudeText != null) {
                    modelLatitudeTextGetValue = modelLatitudeText.getValue();
                }
            }
        }
        // Click listeners and text watchers are attached only under the all bit, which only
        // invalidateAll sets.
        if ((dirtyFlags & 0x20L) != 0) {

            // startButton reaches onChangeMockDataClicked through id 2. resultText, wired below,
            // reaches openHybridPage through id 1.
            this.startButton.setOnClickListener(secondClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.latitudeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, latitudeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.longitudeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, longitudeListener);
            this.resultText.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The value is null when the model, its LiveData or its current value is missing, and
            // it is passed to bindChecked as is.
            BindingAdapters.bindChecked(this.mockSwitch, modelMockEnabledGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The change listener gets the whole model, and is rebound only on a model or full
            // change (mask 0x30).
            BindingAdapters.bindCheckedChangeListener(this.mockSwitch, model);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.latitudeInput, modelLatitudeTextGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.longitudeInput, modelLongitudeTextGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // hintText shows getLocationText(). resultText is bound only as a click target.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, modelInfoTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // sourceId is the id given to each ClickListener. Each case reads mockModel once and skips
        // the action while it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                com.dalveren.foody.driver.test.MockGPSModel model = MockGpsBindingImpl.this.mockModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.openHybridPage();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                com.dalveren.foody.driver.test.MockGPSModel model = MockGpsBindingImpl.this.mockModel;
                // model != null
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onChangeMockDataClicked();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 longitude text, 0x2 info text, 0x4 mock enabled, 0x8 latitude text, 0x10 model, 0x20 all bindings
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a FaceRecognitionConfig two ways to an EditText and routes a Button click to a
 * FaceRecognitionConfigDialog. The constructor maps three views, creates a ClickListener with
 * source id 1 that calls back into onClick, and invalidates. The setters mark bit 0x1 or 0x2 and
 * request a rebind. executeBindings attaches the click listener and the text watcher only on a
 * full invalidate (0x4), and copies getMaxFileSize into the field on 0x2 or 0x4. Typing fires
 * textWatcherListener, which writes the text into firstModel; a click calls closeDialog on
 * secondModel when one is set.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import face.recognition.FaceRecognitionConfig;
import face.recognition.FaceRecognitionConfigDialog;

public class InputWithActionBinding extends TestFormBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No views are mapped by ID alone; slot 0 (root), slot 1 (button) and slot 2 (edit text) are
     * all read by index below.
     */
    @Nullable
    public static final android.util.SparseIntArray viewIdToIndex = null;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    // OnClickListener
    @Nullable
    public final android.view.View.OnClickListener clickListener;
    public InputWithActionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdToIndex));
    }
    public InputWithActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // The first pass, driven by bit 0x4, both attaches the listeners and writes firstModel's
        // value, which is null until a model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that attaches the click listener and the watcher, and it
                // also lies in the 0x6 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 and 11 match the ids that the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (16 == variableId) {
            setSecondModel((FaceRecognitionConfigDialog) variable);
        }
        else if (11 == variableId) {
            setFirstModel((FaceRecognitionConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSecondModel(@Nullable FaceRecognitionConfigDialog SecondModel) {
        this.secondModel = SecondModel;
        synchronized(this) {
            // Bit 0x1 is in neither mask that executeBindings tests, because secondModel is read
            // only at click time. The rebind requested here therefore updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setFirstModel(@Nullable FaceRecognitionConfig FirstModel) {
        this.firstModel = FirstModel;
        synchronized(this) {
            // Bit 0x2 falls in the 0x6 mask, so the next pass rewrites the field text from the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // firstModel
        FaceRecognitionConfig firstModel = this.firstModel;
        // firstModel.getMaxFileSize()
        java.lang.String firstModelGetMaxFileSize = null;

        if ((dirtyFlags & 0x6L) != 0) {

                if (firstModel != null) {
                    // read firstModel.getMaxFileSize()
                    firstModelGetMaxFileSize = firstModel.getMaxFileSize();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.submitButton.setOnClickListener(this.clickListener);
            // The inverse watcher is attached once. It writes typed text back into firstModel.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textWatcherListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when its text already equals
            // the new value, so text that was just typed and written back is not replaced.
            TextViewBindingAdapter.setText(this.inputField, firstModelGetMaxFileSize);
        }
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // secondModel
        FaceRecognitionConfigDialog secondModel = this.secondModel;
        // secondModel != null
        boolean secondModelJavaLangObjectNull = false;

        secondModelJavaLangObjectNull = (secondModel) != (null);
        if (secondModelJavaLangObjectNull) {

            secondModel.closeDialog();
        }
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener textWatcherListener = new InverseBindingListener() {
    	@Override
    	public void onChange() {
    		// getTextString reads the field's current text as a String. With a null firstModel the
    		// typed text is dropped.
    		java.lang.String FirstModelMaxFileSizeInputFieldAndroidTextAttrChanged = TextViewBindingAdapter.getTextString(inputField);
    		FaceRecognitionConfig firstModel = InputWithActionBinding.this.firstModel;
    		if ((firstModel != null ? true : false)) {
    			firstModel.setMaxFileSize(FirstModelMaxFileSizeInputFieldAndroidTextAttrChanged);
    		}
    	}
    };
    // dirty flag: 0x1 secondModel, 0x2 firstModel, 0x4 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

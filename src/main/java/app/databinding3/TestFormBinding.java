/*
 * Abstract binding that exposes a submit button and an input field and holds two bindable
 * variables, a FaceRecognitionConfig and a FaceRecognitionConfigDialog. A concrete subclass
 * implements the setters; the getters return the protected fields as they stand, null until set.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import face.recognition.FaceRecognitionConfig;
import face.recognition.FaceRecognitionConfigDialog;

public abstract class TestFormBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final EditText inputField;
    @Bindable
    protected FaceRecognitionConfig firstModel;

    @Bindable
    protected FaceRecognitionConfigDialog secondModel;

    public TestFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              @NonNull Button submitButton, @NonNull EditText inputField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.inputField = inputField;
    }

    /**
     * Abstract; a subclass decides how setting firstModel updates the views.
     */
    public abstract void setFirstModel(@Nullable FaceRecognitionConfig firstModel);

    @Nullable
    public FaceRecognitionConfig getFirstModel() {
        return firstModel;
    }

    /**
     * Abstract as well; getSecondModel sees only what that setter stores in secondModel.
     */
    public abstract void setSecondModel(@Nullable FaceRecognitionConfigDialog secondModel);

    @Nullable
    public FaceRecognitionConfigDialog getSecondModel() {
        return secondModel;
    }

}

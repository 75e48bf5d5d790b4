/*
 * Holds the views of a mock GPS screen: a switch, latitude and longitude inputs with labels, a
 * start button, and status, hint and result texts. The constructor stores each view reference
 * unchanged in a final field. The bindable MockGPSModel field and its setter are left for a
 * subclass to fill.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.test.MockGPSModel;

public abstract class MockGpsBinding extends ViewDataBinding {
    @NonNull
    public final Button startButton;
    @NonNull
    public final Switch mockSwitch;
    @NonNull
    public final EditText latitudeInput;
    @NonNull
    public final EditText longitudeInput;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final RobotoTextView latitudeLabel;
    @NonNull
    public final RobotoTextView longitudeLabel;
    @NonNull
    public final RobotoTextView statusText;
    @NonNull
    public final RobotoTextView hintText;
    @NonNull
    public final RobotoTextView resultText;

    /**
     * No getter is declared; the field is public, and the abstract setter below is named setModel
     * rather than after this field.
     */
    @Bindable
    public MockGPSModel mockModel;

    public MockGpsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button startButton, Switch mockSwitch, EditText latitudeInput, EditText longitudeInput, LinearLayout controlsLayout, RobotoTextView latitudeLabel, RobotoTextView longitudeLabel, RobotoTextView statusText, RobotoTextView hintText, RobotoTextView resultText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startButton = startButton;
        this.mockSwitch = mockSwitch;
        this.latitudeInput = latitudeInput;
        this.longitudeInput = longitudeInput;
        this.controlsLayout = controlsLayout;
        this.latitudeLabel = latitudeLabel;
        this.longitudeLabel = longitudeLabel;
        this.statusText = statusText;
        this.hintText = hintText;
        this.resultText = resultText;
    }

    /**
     * The parameter may be null; whether it updates mockModel and requests a rebind depends on the
     * subclass.
     */
    public abstract void setModel(@Nullable MockGPSModel model);

}

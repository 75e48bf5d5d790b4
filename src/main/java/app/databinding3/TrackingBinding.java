/*
 * Abstract binding for a tracking form that exposes its 21 views as final fields: a
 * ConstraintLayout root, three containers, three spinners, two buttons, five EditText inputs and
 * seven RobotoTextView labels. Its one bindable variable is a TrackingActivity.Handler. Subclasses
 * implement setHandler, and getHandler returns mHandler, which is null until set.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.test.tracker.view.TrackingActivity;

public abstract class TrackingBinding extends ViewDataBinding {
  @Bindable
  public TrackingActivity.Handler mHandler;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final LinearLayout containerOne;

  @NonNull
  public final LinearLayout containerThree;

  @NonNull
  public final ConstraintLayout containerTwo;

  @NonNull
  public final EditText inputFive;

  @NonNull
  public final EditText inputFour;

  @NonNull
  public final EditText inputOne;

  @NonNull
  public final EditText inputThree;

  @NonNull
  public final EditText inputTwo;

  @NonNull
  public final RobotoTextView labelFive;

  @NonNull
  public final RobotoTextView labelFour;

  @NonNull
  public final RobotoTextView labelOne;

  @NonNull
  public final RobotoTextView labelSeven;

  @NonNull
  public final RobotoTextView labelSix;

  @NonNull
  public final RobotoTextView labelThree;

  @NonNull
  public final RobotoTextView labelTwo;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Spinner spinnerOne;

  @NonNull
  public final Spinner spinnerThree;

  @NonNull
  public final Spinner spinnerTwo;

  /**
   * Views are taken by position in this order, not in field order. Many parameters share a type
   * (five EditText, seven RobotoTextView), so passing two of them swapped still compiles and
   * stores them in the wrong fields.
   */
  public TrackingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Spinner spinnerOne, LinearLayout containerOne,
      ConstraintLayout containerTwo, LinearLayout containerThree, Button buttonOne,
      EditText inputOne, EditText inputTwo, RobotoTextView labelOne, EditText inputThree,
      RobotoTextView labelTwo, EditText inputFour, RobotoTextView labelThree, Button buttonTwo,
      EditText inputFive, RobotoTextView labelFour, Spinner spinnerTwo, Spinner spinnerThree,
      RobotoTextView labelFive, RobotoTextView labelSix, RobotoTextView labelSeven) {
    // The local field count goes to ViewDataBinding unchanged. Every view is then stored without a
    // null check, so the @NonNull contract rests on the caller.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.spinnerOne = spinnerOne;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.containerThree = containerThree;
    this.buttonOne = buttonOne;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.labelOne = labelOne;
    this.inputThree = inputThree;
    this.labelTwo = labelTwo;
    this.inputFour = inputFour;
    this.labelThree = labelThree;
    this.buttonTwo = buttonTwo;
    this.inputFive = inputFive;
    this.labelFour = labelFour;
    this.spinnerTwo = spinnerTwo;
    this.spinnerThree = spinnerThree;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
  }

  /**
   * The setter is abstract, so storing the handler and rebinding are left to the subclass.
   */
  public abstract void setHandler(@Nullable TrackingActivity.Handler handler);

  @Nullable
  public TrackingActivity.Handler getHandler() {
    return mHandler;
  }
}

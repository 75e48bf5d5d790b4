/*
 * Declares the view references and bindable variables for a debug screen, laid out in a
 * LinearLayout with many buttons, text views and four switches. The constructor receives every
 * view already found and stores it in a public final field, so callers can reach any of them
 * directly. Three variables are held: a view model, a click-handler object and a mock-GPS model.
 * Their setters are abstract, so a subclass decides how a new value is stored and which views are
 * rebound, while the getters here read the protected fields directly.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.test.DriverDebugActivity;
import com.dalveren.foody.driver.test.MockGPSModel;

import driver.debug.ui.DriverDebugViewModel;

/**
 * Abstract because executeBindings and the variable setters must come from a subclass; this class
 * keeps only the shared fields and the getters.
 */
public abstract class DriverDebugBinding extends ViewDataBinding {

  /**
   * Each view field is assigned once in the constructor and never replaced, so it points at the
   * view that existed when this binding was created; the annotation states non-null but nothing
   * here checks it.
   */
  @NonNull
  public final android.widget.Button btnOne;
  @NonNull
  public final android.widget.Button btnTwo;
  @NonNull
  public final android.widget.Button btnThree;
  @NonNull
  public final android.widget.Button btnFour;
  @NonNull
  public final android.widget.Button btnFive;
  @NonNull
  public final android.widget.Button btnSix;
  @NonNull
  public final android.widget.Button btnSeven;
  @NonNull
  public final android.widget.Button btnEight;
  @NonNull
  public final android.widget.Button btnNine;
  @NonNull
  public final android.widget.Button btnTen;
  @NonNull
  public final android.widget.Button btnEleven;
  @NonNull
  public final android.widget.Button btnTwelve;
  @NonNull
  public final android.widget.Button btnThirteen;
  @NonNull
  public final android.widget.Button btnFourteen;
  @NonNull
  public final android.widget.Button btnFifteen;
  @NonNull
  public final android.widget.Button btnSixteen;
  @NonNull
  public final android.widget.Button btnSeventeen;
  /**
   * The text fields come in two types: textOne and textTwo are plain TextView, the others
   * RobotoTextView. Changing a field's type means changing both the field and the matching
   * constructor parameter.
   */
  @NonNull
  public final android.widget.TextView textOne;
  @NonNull
  public final android.widget.TextView textTwo;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextOne;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextTwo;
  @NonNull
  public final android.widget.Button btnEighteen;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextThree;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextFour;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextFive;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextSix;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextSeven;
  @NonNull
  public final android.widget.Button btnNineteen;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextEight;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextNine;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextTen;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextEleven;
  @NonNull
  public final android.widget.Switch switchOne;
  @NonNull
  public final android.widget.Switch switchTwo;
  @NonNull
  public final android.widget.Switch switchThree;
  @NonNull
  public final android.widget.Switch switchFour;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextTwelve;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextThirteen;
  /**
   * layoutRoot is stored like any other view and is not given to the superclass; the superclass
   * receives the separate _root argument instead.
   */
  @NonNull
  public final android.widget.LinearLayout layoutRoot;
  @NonNull
  public final android.widget.Button btnTwenty;
  @NonNull
  public final android.widget.Button btnTwentyOne;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextFourteen;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextFifteen;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextSixteen;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextSeventeen;
  @Bindable
  protected DriverDebugViewModel driverState;
  /**
   * Typed as the nested MockLoginActions of DriverDebugActivity, so only an object of that type
   * can be bound here.
   */
  @Bindable
  protected DriverDebugActivity.MockLoginActions clickHandler;
  @Bindable
  protected MockGPSModel mockGps;

  /**
   * Parameters follow the field order exactly. Many share a type, so a caller that passes views
   * out of order still compiles but wires the wrong views.
   */
  public DriverDebugBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.Button btnOne
      , android.widget.Button btnTwo
      , android.widget.Button btnThree
      , android.widget.Button btnFour
      , android.widget.Button btnFive
      , android.widget.Button btnSix
      , android.widget.Button btnSeven
      , android.widget.Button btnEight
      , android.widget.Button btnNine
      , android.widget.Button btnTen
      , android.widget.Button btnEleven
      , android.widget.Button btnTwelve
      , android.widget.Button btnThirteen
      , android.widget.Button btnFourteen
      , android.widget.Button btnFifteen
      , android.widget.Button btnSixteen
      , android.widget.Button btnSeventeen
      , android.widget.TextView textOne
      , android.widget.TextView textTwo
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextOne
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextTwo
      , android.widget.Button btnEighteen
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextThree
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextFour
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextFive
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextSix
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextSeven
      , android.widget.Button btnNineteen
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextEight
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextNine
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextTen
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextEleven
      , android.widget.Switch switchOne
      , android.widget.Switch switchTwo
      , android.widget.Switch switchThree
      , android.widget.Switch switchFour
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextTwelve
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextThirteen
      , android.widget.LinearLayout layoutRoot
      , android.widget.Button btnTwenty
      , android.widget.Button btnTwentyOne
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextFourteen
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextFifteen
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextSixteen
      , com.dalveren.android.base.roboto.widget.RobotoTextView robotoTextSeventeen
      ) {
    // _localFieldCount is passed on to ViewDataBinding, which sizes its table of observed local
    // fields from it; the views are stored only after the superclass constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOne = btnOne;
    this.btnTwo = btnTwo;
    this.btnThree = btnThree;
    this.btnFour = btnFour;
    this.btnFive = btnFive;
    this.btnSix = btnSix;
    this.btnSeven = btnSeven;
    this.btnEight = btnEight;
    this.btnNine = btnNine;
    this.btnTen = btnTen;
    this.btnEleven = btnEleven;
    this.btnTwelve = btnTwelve;
    this.btnThirteen = btnThirteen;
    this.btnFourteen = btnFourteen;
    this.btnFifteen = btnFifteen;
    this.btnSixteen = btnSixteen;
    this.btnSeventeen = btnSeventeen;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.robotoTextOne = robotoTextOne;
    this.robotoTextTwo = robotoTextTwo;
    this.btnEighteen = btnEighteen;
    this.robotoTextThree = robotoTextThree;
    this.robotoTextFour = robotoTextFour;
    this.robotoTextFive = robotoTextFive;
    this.robotoTextSix = robotoTextSix;
    this.robotoTextSeven = robotoTextSeven;
    this.btnNineteen = btnNineteen;
    this.robotoTextEight = robotoTextEight;
    this.robotoTextNine = robotoTextNine;
    this.robotoTextTen = robotoTextTen;
    this.robotoTextEleven = robotoTextEleven;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.switchFour = switchFour;
    this.robotoTextTwelve = robotoTextTwelve;
    this.robotoTextThirteen = robotoTextThirteen;
    this.layoutRoot = layoutRoot;
    this.btnTwenty = btnTwenty;
    this.btnTwentyOne = btnTwentyOne;
    this.robotoTextFourteen = robotoTextFourteen;
    this.robotoTextFifteen = robotoTextFifteen;
    this.robotoTextSixteen = robotoTextSixteen;
    this.robotoTextSeventeen = robotoTextSeventeen;
  }

  /**
   * Abstract: the getter below only returns the protected field, so a subclass setter that does
   * not assign driverState leaves getDriverState returning the old value.
   */
  public abstract void setDriverState(@Nullable DriverDebugViewModel driverState);

  /**
   * Returns null until a setter has stored a view model; no default is created.
   */
  @Nullable
  public DriverDebugViewModel getDriverState() {
    return driverState;
  }

  public abstract void setClickHandler(@Nullable DriverDebugActivity.MockLoginActions clickHandler);

  @Nullable
  public DriverDebugActivity.MockLoginActions getClickHandler() {
    // Returns the field as last assigned, or null before setClickHandler stores one.
    return clickHandler;
  }

  /**
   * Abstract like the other two setters, so binding a mock-GPS model always goes through the
   * subclass.
   */
  public abstract void setMockGps(@Nullable MockGPSModel mockGps);

  @Nullable
  public MockGPSModel getMockGps() {
    // Null until setMockGps stores a model, so callers must check before use.
    return mockGps;
  }
}

/*
 * Base binding for a wheel date picker test screen: two buttons, a date label, year and month
 * inputs, three checkboxes and a summary text. It also holds one bindable WheelOptions item, which
 * a subclass stores through setItem and getItem returns.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.test.WheelDatePickerTestActivity;

public abstract class WheelDatePickerTestBinding extends ViewDataBinding {
  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final EditText yearInput;

  @NonNull
  public final EditText monthInput;

  @NonNull
  public final CheckBox dayCheck;

  @NonNull
  public final CheckBox weekCheck;

  @NonNull
  public final CheckBox holidayCheck;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final Button cancelButton;

  /**
   * The field is protected so that the subclass setter can assign it, and it stays null until
   * setItem runs.
   */
  @Bindable
  protected WheelDatePickerTestActivity.WheelOptions item;

  /**
   * The views are stored by position, so a subclass must pass them in this order.
   */
  public WheelDatePickerTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button okButton, TextView dateLabel, EditText yearInput, EditText monthInput,
      CheckBox dayCheck, CheckBox weekCheck, CheckBox holidayCheck, TextView summaryText,
      Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = okButton;
    this.dateLabel = dateLabel;
    this.yearInput = yearInput;
    this.monthInput = monthInput;
    this.dayCheck = dayCheck;
    this.weekCheck = weekCheck;
    this.holidayCheck = holidayCheck;
    this.summaryText = summaryText;
    this.cancelButton = cancelButton;
  }

  public abstract void setItem(@Nullable WheelDatePickerTestActivity.WheelOptions item);

  @Nullable
  public WheelDatePickerTestActivity.WheelOptions getItem() {
    return item;
  }
}

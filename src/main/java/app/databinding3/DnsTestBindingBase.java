/*
 * Abstract binding for a DNS test screen that keeps four LinearLayout sections, two TextViews and
 * one bindable handler variable. Subclasses receive the views from the layout mapping and
 * implement setHandler; getHandler just reads the stored field.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.test.DnsTestActivity;

public abstract class DnsTestBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final LinearLayout layoutThird;

  @NonNull
  public final LinearLayout layoutFourth;

  @Bindable
  public DnsTestActivity.Handler mHandler;

  /**
   * Each view argument is stored unchanged; _localFieldCount tells the base class how many
   * observable fields the subclass will register.
   */
  public DnsTestBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutFirst, TextView textFirst, LinearLayout layoutSecond, TextView textSecond,
      LinearLayout layoutThird, LinearLayout layoutFourth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFirst = layoutFirst;
    this.textFirst = textFirst;
    this.layoutSecond = layoutSecond;
    this.textSecond = textSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
  }

  public abstract void setHandler(@Nullable DnsTestActivity.Handler handler);

  /**
   * Null until setHandler stores a handler.
   */
  @Nullable
  public DnsTestActivity.Handler getHandler() {
    return mHandler;
  }
}

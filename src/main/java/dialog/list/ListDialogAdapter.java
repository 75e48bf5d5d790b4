/*
 * Binds each entry of the array dialog.c_3.k to a row inflated from itemLayout for a
 * MaterialDialog list. In SINGLE and MULTI modes it also shows a radio button or checkbox, checked
 * from the dialog's state. getView reuses recycled rows, sets the text and colors, tags the row
 * and then calls applyGravity. applyGravity can swap the control and the title so the control sits
 * at the end for END gravity in LTR, or at the start for START gravity in RTL. While
 * pendingSelection is true, getView records the selected row's radio button in selectedRadio.
 */
package dialog.list;

import vn.foody.delivery.R;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.dialog.color.ColorTintHelper;

import com.dalveren.materialdialogs.GravityEnum;
import com.dalveren.materialdialogs.MaterialDialog;

public class ListDialogAdapter extends BaseAdapter {

  public final MaterialDialog dialog;
  @LayoutRes public final int itemLayout;
  public final GravityEnum gravity;

  /**
   * Nothing in this class sets or clears this flag.
   */
  public boolean pendingSelection;
  public RadioButton selectedRadio;

  public ListDialogAdapter(MaterialDialog dialog, @LayoutRes int itemLayout) {
    this.dialog = dialog;
    this.itemLayout = itemLayout;
    // Gravity is read once here, so later changes on the dialog don't reach this adapter.
    this.gravity = dialog.c_3.f;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public final boolean isRtl() {
    // Layout direction exists only from API 17, so older devices are treated as LTR.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return false;
    } else {
      return dialog
          .e()
          .i()
          .getResources()
          .getConfiguration()
          .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public final void applyGravity(ViewGroup itemView) {
    // The row root must be a LinearLayout, or this cast throws ClassCastException.
    LinearLayout layout = (LinearLayout) itemView;
    layout.setGravity(gravity.getGravityInt() | Gravity.CENTER_VERTICAL);
    // Only rows with exactly a control and a title get swapped.
    if (itemView.getChildCount() == 2) {
      // If gravity is end and not RTL
      if (gravity == GravityEnum.END
          && !isRtl()
          && itemView.getChildAt(0) instanceof CompoundButton) {
        CompoundButton compoundButton = (CompoundButton) itemView.getChildAt(0);
        itemView.removeView(compoundButton);
        // Once the control at index 0 is removed, the title moves to index 0.
        TextView titleView = (TextView) itemView.getChildAt(0);
        // The padding swap mirrors the title's horizontal padding, e.g. left 24 and right 8 become
        // left 8 and right 24, to suit the new side.
        itemView.removeView(titleView);
        // Re-align the labels
        titleView.setPadding(
            titleView.getPaddingRight(),
            titleView.getPaddingTop(),
            titleView.getPaddingLeft(),
            titleView.getPaddingBottom());
        // Add the views back, swapped
        itemView.addView(titleView);
        // Adding the title first leaves the control last, at the right edge in LTR.
        itemView.addView(compoundButton);
      }
      // If gravity is start and is RTL
      else if (gravity == GravityEnum.START
          && isRtl()
          && itemView.getChildAt(1) instanceof CompoundButton) {
        // Here the control is at index 1, so the title stays at index 0 after this removal.
        CompoundButton compoundButton = (CompoundButton) itemView.getChildAt(1);
        itemView.removeView(compoundButton);
        TextView titleView = (TextView) itemView.getChildAt(0);
        itemView.removeView(titleView);
        // Re-align the labels
        titleView.setPadding(
            titleView.getPaddingRight(),
            titleView.getPaddingTop(),
            titleView.getPaddingLeft(),
            titleView.getPaddingBottom());
        // Add the views back, swapped
        itemView.addView(compoundButton);
        // Adding the control first puts it at index 0, the right edge in RTL.
        itemView.addView(titleView);
      }
    }
  }

  @Override
  public int getCount() {
    // With no array the list shows zero rows.
    if (dialog.c_3.k != null) {
      return dialog.c_3.k.length;
    }
    return 0;
  }

  @Override
  public Object getItem(int i) {
    // The index must be below getCount, or the array access throws.
    return dialog.c_3.k[i];
  }

  @Override
  public long getItemId(int i) {
    // The position is the id; hasStableIds claims these stay stable.
    return i;
  }
  @Override
  public boolean hasStableIds() {
    return true;
  }

  @SuppressLint("WrongViewCast")
  @Override
  public View getView(int i, View convertView, ViewGroup parent) {

    // A recycled row is reused; inflating with the parent but attach=false keeps its layout
    // params.
    if (convertView == null) {
      convertView =
          LayoutInflater.from(dialog.getContext()).inflate(itemLayout, parent, false);
    }
    TextView v = (TextView) convertView.findViewById(com.dalveren.materialdialogs.R.id.title);

    switch (dialog.u) {
      case SINGLE:
        {
          RadioButton radioButton = convertView.findViewById(com.dalveren.materialdialogs.R.id.control);
          // Only the position equal to dialog.c_3.D is checked, e.g. D = 2 checks just row 2.
          boolean selected = dialog.c_3.D == i;
          ColorTintHelper.tintRadioButton(radioButton, dialog.c_3.p);
          radioButton.setChecked(selected);
          // Only rows bound while pendingSelection is true record their radio button.
          if (selected && pendingSelection) {
            selectedRadio = radioButton;
          }
          break;
        }
      case MULTI:
        {
          CheckBox checkBoxView = convertView.findViewById(com.dalveren.materialdialogs.R.id.control);
          // The int position is autoboxed before the contains check on dialog.v.
          boolean selected = dialog.v.contains(i);
          ColorTintHelper.tintCheckBox(checkBoxView, dialog.c_3.p);
          checkBoxView.setChecked(selected);
          break;
        }
    }

    v.setText(dialog.c_3.k[i]);

    // Setup text color
    v.setTextColor(dialog.c_3.U);
    dialog.n(v, dialog.c_3.G);

    if (dialog.u == MaterialDialog.ListType.REGULAR) {
      dialog.n(v, dialog.c_3.H);
    }

    // The tag joins position and text, e.g. row 2 showing Red gets "2:Red".
    convertView.setTag(i + ":" + dialog.c_3.k[i]);

    // Apply gravity
    applyGravity((ViewGroup) convertView);

    // Clear the control's background on Lollipop and up
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // After applyGravity the control may be at either index, so both positions are checked.
      if (((ViewGroup) convertView).getChildCount() == 2) {
        if (((ViewGroup) convertView).getChildAt(0) instanceof CompoundButton) {
          ((ViewGroup) convertView).getChildAt(0).setBackground(null);
        } else if (((ViewGroup) convertView).getChildAt(1) instanceof CompoundButton) {
          ((ViewGroup) convertView).getChildAt(1).setBackground(null);
        }
      }
    }
    return convertView;
  }
}

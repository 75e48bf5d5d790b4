/*
 * Shows a fee breakdown sheet from an IncomeFeeDetailInfo: up to three labelled fee rows, each
 * with its own visibility, plus a title and a money value, and closes a PopupBase when its image
 * view is clicked. setProfile and setSettings mark separate dirty bits and request a rebind.
 * executeBindings refreshes all text, amounts and visibilities when the profile bit or the
 * full-rebind bit is set. The settings bit triggers no view work, because onClick reads mSettings
 * only at click time, and the click listener is attached only on the full rebind started from the
 * constructor.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import adapters.BindingAdapters;
import app.popup2.PopupBase;
import income.IncomeFeeDetailInfo;
import vn.foody.delivery.R;

public class DialogLayoutBinding extends SettingsItemBinding implements ClickListener.ClickCallback {
   @Nullable
   public static final IncludedLayouts sIncludes;
   @Nullable
   public static final SparseIntArray sViewsWithIds;
   // bit 0: profile changed, bit 1: settings changed, bit 2: full rebind
   public long mDirtyFlags = -1L;
   @NonNull
   public final FrameLayout mboundView0;
   @NonNull
   public final RobotoTextView mboundView1;
   @NonNull
   public final View mboundView11;
   @NonNull
   public final LinearLayout mboundView12;
   @NonNull
   public final RobotoTextView mboundView13;
   @NonNull
   public final RobotoTextView mboundView14;
   @NonNull
   public final View mboundView15;
   @NonNull
   public final ImageView mboundView2;
   @NonNull
   public final View mboundView3;
   @NonNull
   public final LinearLayout mboundView4;
   @NonNull
   public final RobotoTextView mboundView5;
   @NonNull
   public final RobotoTextView mboundView6;
   @NonNull
   public final View mboundView7;
   @NonNull
   public final LinearLayout mboundView8;
   @NonNull
   public final RobotoTextView mboundView9;
   @Nullable
   public final View.OnClickListener mCallback3;

   static {
      IncludedLayouts includes = null;
      sIncludes = includes;
      SparseIntArray viewsWithIds = new SparseIntArray();
      // Gives dialog_layout slot 16 of the 17-slot array; the constructor passes that slot to the
      // superclass as its LinearLayout.
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.dialog_layout, 16);
   }

   public DialogLayoutBinding(@Nullable DataBindingComponent component, @NonNull View view) {
      this(component, view, mapBindings(component, view, 17, sIncludes, sViewsWithIds));
   }

   public DialogLayoutBinding(DataBindingComponent component, View view, Object[] bindings) {
      // The superclass gets slot 16 and slot 1 with zero observed local fields, so onFieldChange
      // is never called with a field.
      super(component, view, 0, (LinearLayout)bindings[16], (RobotoTextView)bindings[1]);
      FrameLayout rootLayout = (FrameLayout)bindings[0];
      this.mboundView0 = rootLayout;
      rootLayout.setTag((Object)null);
      // mboundView1 is read from slot 10, not slot 1, because slot 1 went to the superclass above.
      RobotoTextView textView = (RobotoTextView)bindings[10];
      this.mboundView1 = textView;
      textView.setTag((Object)null);
      View child = (View)bindings[11];
      this.mboundView11 = child;
      child.setTag((Object)null);
      LinearLayout linearLayout = (LinearLayout)bindings[12];
      this.mboundView12 = linearLayout;
      linearLayout.setTag((Object)null);
      // The locals are reused for views of the same type; each view is stored in its field before
      // the local is reassigned.
      textView = (RobotoTextView)bindings[13];
      this.mboundView13 = textView;
      textView.setTag((Object)null);
      textView = (RobotoTextView)bindings[14];
      this.mboundView14 = textView;
      textView.setTag((Object)null);
      child = (View)bindings[15];
      this.mboundView15 = child;
      child.setTag((Object)null);
      ImageView imageView = (ImageView)bindings[2];
      this.mboundView2 = imageView;
      imageView.setTag((Object)null);
      child = (View)bindings[3];
      this.mboundView3 = child;
      child.setTag((Object)null);
      LinearLayout rowLayout = (LinearLayout)bindings[4];
      this.mboundView4 = rowLayout;
      rowLayout.setTag((Object)null);
      RobotoTextView rowText = (RobotoTextView)bindings[5];
      this.mboundView5 = rowText;
      rowText.setTag((Object)null);
      rowText = (RobotoTextView)bindings[6];
      this.mboundView6 = rowText;
      rowText.setTag((Object)null);
      child = (View)bindings[7];
      this.mboundView7 = child;
      child.setTag((Object)null);
      linearLayout = (LinearLayout)bindings[8];
      this.mboundView8 = linearLayout;
      linearLayout.setTag((Object)null);
      textView = (RobotoTextView)bindings[9];
      this.mboundView9 = textView;
      textView.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.setRootTag(view);
      // Id 1 is the only source, so onClick ignores sourceId.
      this.mCallback3 = new ClickListener(this, 1);
      // Sets bit 2 so the first pass both fills the views and attaches the click listener.
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // The defaults below are what a null profile produces: null texts, zero amounts, and
      // visibilities decided in the block from all-false flags.
      IncomeFeeDetailInfo info = this.mProfile;
      String subtitleText = null;
      String secondLabel = null;
      String firstLabel = null;
      String thirdLabel = null;
      long secondValue = 0L;
      long firstValue = 0L;
      long thirdValue = 0L;
      int singleItemVisibility = 0;
      int firstRowVisibility = 0;
      int secondRowVisibility = 0;
      int thirdRowVisibility = 0;
      // Mask 5 takes bit 0 (profile) and bit 2 (full rebind). Bit 1 (settings) alone skips this
      // block: flags 2 give 5 & 2 = 0.
      long profileChanged = dirtyFlags & 5L;
      if(profileChanged != 0L) {
         int itemCount = 0;
         boolean showFirst = false;
         boolean showSecond = false;
         boolean showThird = false;
         // With a null profile, the show flags stay false and itemCount stays 0, so all three rows
         // get 8 and mboundView15 stays visible.
         if(info != null) {
            subtitleText = info.getSheetDialogTitle();
            secondLabel = info.getBetaFeeTitle();
            itemCount = info.countVisible();
            firstLabel = info.getAlphaFeeTitle();
            showFirst = info.getAlphaVisible();
            showSecond = info.getBetaVisible();
            secondValue = info.getBetaFee();
            showThird = info.getGammaVisible();
            thirdLabel = info.getGammaFeeTitle();
            firstValue = info.getAlphaFee();
            thirdValue = info.getGammaFee();
         }

         if(profileChanged != 0L) {
            dirtyFlags |= showFirst ? 16L : 8L;
         }

         if((dirtyFlags & 5L) != 0L) {
            dirtyFlags |= showSecond ? 256L : 128L;
         }

         if((dirtyFlags & 5L) != 0L) {
            dirtyFlags |= showThird ? 1024L : 512L;
         }

         // For example, a profile whose countVisible() returns 2 gives multipleItems true, so
         // mboundView15 gets 8; a count of 1 leaves it at 0.
         boolean multipleItems = itemCount > 1;
         // 0 is View.VISIBLE and 8 is View.GONE; each row's separator view and row layout share
         // one value.
         firstRowVisibility = showFirst ? 0 : 8;
         secondRowVisibility = showSecond ? 0 : 8;
         thirdRowVisibility = showThird ? 0 : 8;
         if((dirtyFlags & 5L) != 0L) {
            dirtyFlags |= multipleItems ? 64L : 32L;
         }

         // hidden when more than one item is shown
         if(multipleItems) {
            singleItemVisibility = 8;
         }
      }

      if((5L & dirtyFlags) != 0L) {
         // The first row (alpha) uses views 3, 4, 5 and 6, the second (beta) uses 7, 8, 9 and 1,
         // and the third (gamma) uses 11, 12, 13 and 14. Amounts go through
         // BindingAdapters.bindMoneyLong and labels through setText.
         BindingAdapters.bindMoneyLong(this.mboundView1, secondValue);
         this.mboundView11.setVisibility(thirdRowVisibility);
         this.mboundView12.setVisibility(thirdRowVisibility);
         TextViewBindingAdapter.setText(this.mboundView13, thirdLabel);
         BindingAdapters.bindMoneyLong(this.mboundView14, thirdValue);
         this.mboundView15.setVisibility(singleItemVisibility);
         this.mboundView3.setVisibility(firstRowVisibility);
         this.mboundView4.setVisibility(firstRowVisibility);
         TextViewBindingAdapter.setText(this.mboundView5, firstLabel);
         BindingAdapters.bindMoneyLong(this.mboundView6, firstValue);
         this.mboundView7.setVisibility(secondRowVisibility);
         this.mboundView8.setVisibility(secondRowVisibility);
         TextViewBindingAdapter.setText(this.mboundView9, secondLabel);
         // titleText receives the sheet dialog title.
         TextViewBindingAdapter.setText(this.titleText, subtitleText);
      }

      // Only a full rebind attaches the close listener on mboundView2.
      if((dirtyFlags & 4L) != 0L) {
         this.mboundView2.setOnClickListener(this.mCallback3);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigns 4, clearing any pending profile or settings bit; bit 2 lies in mask 5, so the
         // profile block still runs.
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observables are registered, so nothing arrives here.
      return false;
   }

   @Override
   public final void onClick(int sourceId, View view) {
      // Reads mSettings at click time, so a later setSettings takes effect without a rebind; with
      // none set, the click does nothing.
      PopupBase activity = this.mSettings;
      boolean hasActivity = false;
      if(activity != null) {
         hasActivity = true;
      }

      if(hasActivity) {
         activity.finish();
      }

   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean handled;
      // Id 17 binds the profile and 19 binds the settings; any other id returns false.
      if(17 == variableId) {
         this.setProfile((IncomeFeeDetailInfo)variable);
         handled = true;
      } else if(19 == variableId) {
         this.setSettings((PopupBase)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setProfile(@Nullable IncomeFeeDetailInfo profile) {
      this.mProfile = profile;
      synchronized(this) {
         // Bit 0 selects the profile block in the next executeBindings.
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(17);
      super.requestRebind();
   }

   @Override
   public void setSettings(@Nullable PopupBase settings) {
      this.mSettings = settings;
      synchronized(this) {
         // Bit 1 causes a rebind pass but no view changes, since neither mask 5 nor mask 4
         // includes it.
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(19);
      super.requestRebind();
   }
}

/*
 * Shows the date range and completed-order count of the selected week from an
 * IncomeSummaryViewModel, and calls the handler's resetChart when its linear layout is clicked.
 * The week comes from a LiveData observed in local field 0. executeBindings registers it, and each
 * change it emits reaches onFieldChange, sets bit 0 and so reruns the text update. Setting the
 * view model sets bit 2 with the same effect. Setting the handler only schedules a pass, since
 * onClick reads the handler at click time.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.income.IncomeSummaryViewModel;
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity;
import com.dalveren.foody.driver.income.ui.chart.ChartBox;

import adapters.BindingAdapters;
import income.WeekDataExt;
import vn.foody.delivery.R;

public class IncomeWeeklyDetailBindingImpl extends IncomeWeeklyDetailBinding implements ClickListener.ClickCallback {
   @Nullable
   public static final IncludedLayouts sIncludes;
   @Nullable
   public static final SparseIntArray sViewsWithIds;
   // bit 0: observed live data changed, bit 1: handler, bit 2: viewModel, bit 3: full rebind
   public long mDirtyFlags = -1L;
   @NonNull
   public final LinearLayout mboundView1;
   @NonNull
   public final RobotoTextView mboundView2;
   @NonNull
   public final RobotoTextView mboundView3;
   @NonNull
   public final ScrollView mboundView4;
   @Nullable
   public final View.OnClickListener mCallback4;

   static {
      IncludedLayouts includes = null;
      sIncludes = includes;
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      // chart_box gets slot 4 of the 5-slot array and goes to the superclass as its ChartBox.
      viewsWithIds.put(R.id.chart_box, 4);
   }

   public IncomeWeeklyDetailBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
      this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
   }

   public IncomeWeeklyDetailBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
      // The 1 reserves one observed local field, the slot that updateLiveDataRegistration uses
      // below.
      super(component, view, 1, (ChartBox)bindings[4]);
      // Slot 0, the root, is a ScrollView and is stored in mboundView4.
      ScrollView scrollView = (ScrollView)bindings[0];
      this.mboundView4 = scrollView;
      scrollView.setTag((Object)null);
      LinearLayout linearLayout = (LinearLayout)bindings[1];
      this.mboundView1 = linearLayout;
      linearLayout.setTag((Object)null);
      RobotoTextView textView = (RobotoTextView)bindings[2];
      this.mboundView2 = textView;
      textView.setTag((Object)null);
      textView = (RobotoTextView)bindings[3];
      this.mboundView3 = textView;
      textView.setTag((Object)null);
      this.setRootTag(view);
      this.mCallback4 = new ClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      IncomeSummaryViewModel model = this.mViewModel;
      int count = 0;
      String label = null;
      // Mask 13 covers bits 0, 2 and 3, so the week is reloaded when the LiveData emits, when the
      // view model changes, or on a full rebind. Handler-only flags 2 give 13 & 2 = 0.
      long dataChanged = 13L & dirtyFlags;
      if(dataChanged != 0L) {
         LiveData<WeekDataExt> weekData;
         if(model != null) {
            weekData = model.getSelectedWeek();
         } else {
            weekData = null;
         }

         // Keeps local field 0 pointed at the current view model's LiveData, so its emissions
         // reach onFieldChange.
         this.updateLiveDataRegistration(0, weekData);
         WeekDataExt value;
         if(weekData != null) {
            value = weekData.getValue();
         } else {
            value = null;
         }

         // With no model, no LiveData or no value yet, the label stays null and count stays 0, so
         // mboundView3 shows "0".
         if(value != null) {
            label = value.getDateRange();
            count = value.getTotalCompletedOrders();
         }
      }

      // The click listener is attached only on the full rebind started from the constructor.
      if((dirtyFlags & 8L) != 0L) {
         this.mboundView1.setOnClickListener(this.mCallback4);
      }

      if(dataChanged != 0L) {
         this.mboundView2.setText(label);
         this.mboundView3.setText(String.valueOf(count));
      }
   }

   public final boolean onViewModelDataChanged(LiveData<WeekDataExt> data, int fieldId) {
      // Only fieldId 0 sets bit 0 and returns true; any other id is ignored.
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }

      return false;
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
         // Assigns 8, which lies inside mask 13, so the first pass loads the week and attaches the
         // listener.
         this.mDirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only local field 0, the week LiveData, is observed.
      return localFieldId != 0?false:this.onViewModelDataChanged((LiveData)object, fieldId);
   }

   @Override
   public final void onClick(int sourceId, View view) {
      // Reads the handler at click time; with none set, the click is ignored.
      IncomeSummaryActivity.Handler currentHandler = this.mHandler;
      boolean hasHandler = false;
      if(currentHandler != null) {
         hasHandler = true;
      }

      if(hasHandler) {
         currentHandler.resetChart();
      }

   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean handled;
      // Id 16 binds the handler and 33 binds the view model; any other id returns false.
      if(16 == variableId) {
         this.setHandler((IncomeSummaryActivity.Handler)variable);
         handled = true;
      } else if(33 == variableId) {
         this.setViewModel((IncomeSummaryViewModel)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setHandler(@Nullable IncomeSummaryActivity.Handler handler) {
      this.mHandler = handler;
      synchronized(this) {
         // Bit 1 is outside masks 13 and 8, so this pass changes no views.
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(16);
      super.requestRebind();
   }

   @Override
   public void setViewModel(@Nullable IncomeSummaryViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(33);
      super.requestRebind();
   }
}

/*
 * Binds the data-sharing consent screen's views to a view model and a click handler through
 * Android data binding. The setters and the LiveData change callbacks OR bits into dirtyFlags and
 * request a rebind. executeBindings then takes and clears those flags under the lock and re-reads
 * only the values whose bits are set. The view model's loading LiveData drives the Lottie
 * animation's visibility, and its state LiveData supplies header and body text for two text views.
 * Two ClickListener instances send clicks on textOne and textFour through onClick to the handler's
 * accept and decline methods.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;
import com.dalveren.foody.driver.consent.ui.DataSharingFragment;
import com.dalveren.foody.driver.consent.viewmodel.DataSharingViewModel;

import adapters.BindingAdapters;
import app.consent.ConsentContent;
import app.viewmodel.BaseViewModel;
import vn.foody.delivery.R;

public class DataSharingFragmentBindingImpl extends DataSharingFragmentBinding implements ClickListener.ClickCallback {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  public static final SparseIntArray viewsWithIds;

  static {
    includedLayouts = null;
    viewsWithIds = new SparseIntArray();
    // Maps each view id to its slot in the components array; slots 6 to 10 are filled by id, and
    // slots 0 to 5 are left for the other bound views, which gives the 11 slots passed to
    // mapBindings.
    viewsWithIds.put(R.id.tl_toolbar, 6);
    viewsWithIds.put(R.id.tl_text_view, 7);
    viewsWithIds.put(R.id.sl_consent, 8);
    viewsWithIds.put(R.id.v_button_bg, 9);
    viewsWithIds.put(R.id.gl_center_guideline, 10);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @Nullable
  public final View.OnClickListener callback1;

  @Nullable
  public final View.OnClickListener callback2;

  public DataSharingFragmentBindingImpl(
          @Nullable DataBindingComponent component,
          @NonNull View rootView) {
    this(component, rootView, mapBindings(component, rootView, 11, includedLayouts, viewsWithIds));
  }

  public DataSharingFragmentBindingImpl(
          DataBindingComponent bindingComponent,
          View rootView,
          Object[] components) {
    // The 2 is the number of observed local fields, matching the LiveData registration slots 0 and
    // 1 used in executeBindings.
    super(bindingComponent, rootView, 2,
            (Guideline) components[10],
            (ScrollView) components[8],
            (RobotoTextView) components[7],
            (RobotoToolBar) components[6],
            (RobotoTextView) components[4],
            (RobotoTextView) components[2],
            (RobotoTextView) components[1],
            (RobotoTextView) components[5],
            (View) components[9]);

    rootLayout = (ConstraintLayout) components[0];
    rootLayout.setTag(null);

    loadingAnimation = (LottieAnimationView) components[3];
    loadingAnimation.setTag(null);

    textOne.setTag(null);
    textTwo.setTag(null);
    textThree.setTag(null);
    textFour.setTag(null);

    setRootTag(rootView);

    // The ids 1 and 2 given here are the values onClick switches on to pick accept or decline.
    callback1 = new ClickListener(this, 1);
    callback2 = new ClickListener(this, 2);

    // Sets bit 0x10, which every mask in executeBindings includes, so the first pass reads all
    // values and wires the click listeners.
    invalidateAll();
  }

  @Override
  public final void onClick(int viewId, View anchorView) {
    // mHandler is read when the click happens, so a handler set after binding takes effect without
    // a rebind; while it is null, clicks are ignored.
    switch (viewId) {

      case 1: {
        if (mHandler != null) {
          mHandler.onAcceptClicked();
        }
        return;
      }

      case 2: {
        if (mHandler != null) {
          mHandler.onDeclineClick();
        }
        return;
      }

      default:
        break;
    }
  }

  /**
   * Starts with every bit set. Bit 0x1 means the loading LiveData changed, 0x2 the state LiveData,
   * 0x4 the handler, 0x8 the view model and 0x10 a full invalidate.
   */
  public long dirtyFlags = -1L;

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Copies and clears the flags under the lock, so a change that arrives while the views are
    // being updated sets fresh bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    boolean loadingLiveDataGetValue = false;
    int loadingAnimationVisibility = 0;
    BaseViewModel viewModel = this.mViewModel;
    CharSequence consentHeader = null;
    CharSequence consentBody = null;

    LiveData<Boolean> loadingLiveData;
    ConsentContent summaryLiveDataGetValue;
    // 0x1b is the union of the two masks below, so the view model is read only when at least one
    // of its LiveData values may need refreshing.
    if ((dirtyFlags & 0x1bL) != 0) {

      // 0x19 is 0x1, 0x8 and 0x10. For example, a new view model (0x8) gives 0x8 & 0x19 = 0x8,
      // which is nonzero, so loading is re-read and registered again.
      if ((dirtyFlags & 0x19L) != 0) {
        if (viewModel != null) {
          loadingLiveData = viewModel.getLoading();
        } else {
          loadingLiveData = null;
        }
        // Registering in slot 0 routes later changes to this LiveData back through onFieldChange
        // case 0, and a different instance replaces the old observation.
        updateLiveDataRegistration(0, loadingLiveData);

        // safeUnbox turns a null value into false, so with no view model or no loading value yet,
        // the animation is set to GONE.
        loadingLiveDataGetValue = ViewDataBinding.safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : null);
        if ((dirtyFlags & 0x19L) != 0) {
          if (loadingLiveDataGetValue) {
            dirtyFlags |= 0x40L;
          } else {
            dirtyFlags |= 0x20L;
          }
        }

        loadingAnimationVisibility = (loadingLiveDataGetValue) ? View.VISIBLE : View.GONE;
      }

      // 0x1a is 0x2, 0x8 and 0x10: a state change, a new view model or a full invalidate.
      if ((dirtyFlags & 0x1aL) != 0) {
        LiveData<ConsentContent> summaryLiveData;
        if (viewModel != null) {
          summaryLiveData = viewModel.getState();
        } else {
          summaryLiveData = null;
        }
        updateLiveDataRegistration(1, summaryLiveData);

        summaryLiveDataGetValue = summaryLiveData != null ? summaryLiveData.getValue() : null;

        // A null state leaves both texts null, which clears the two text views instead of keeping
        // old consent text.
        if (summaryLiveDataGetValue != null) {
          consentHeader = summaryLiveDataGetValue.getConsentHeader();
          consentBody = summaryLiveDataGetValue.getConsentBody();
        }
      }
    }

    if ((dirtyFlags & 0x19L) != 0) {
      this.loadingAnimation.setVisibility(loadingAnimationVisibility);
      BindingAdapters.bindLottieLoading(loadingAnimation, loadingLiveDataGetValue);
    }

    // Only a full invalidate sets 0x10, so the listeners are attached once. Changing the handler
    // needs no rewiring because onClick reads mHandler itself.
    if ((dirtyFlags & 0x10L) != 0) {
      this.textOne.setOnClickListener(callback1);

      this.textFour.setOnClickListener(callback2);
    }

    if ((dirtyFlags & 0x1aL) != 0) {
      // The body goes into textTwo and the header into textThree.
      TextViewBindingAdapter.setText(this.textTwo, consentBody);
      TextViewBindingAdapter.setText(this.textThree, consentHeader);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // These ids match the ones each setter passes to notifyPropertyChanged. Any other id returns
    // false so the caller knows this layout has no such variable.
    if (16 == variableId) {
      setHandler((DataSharingFragment.Handler) variable);
    } else if (33 == variableId) {
      setViewModel((DataSharingViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable DataSharingFragment.Handler Handler) {
    this.mHandler = Handler;
    synchronized (this) {
      // Bit 4 is in none of the masks executeBindings tests, since the handler is only read inside
      // onClick.
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable DataSharingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 8 is in both the loading and state masks, so a new view model re-reads and
      // re-registers both LiveData objects.
      dirtyFlags |= 8L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, but 0x10 is covered by every mask, so any bits it replaces are
      // still re-bound.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the registration slot given to updateLiveDataRegistration: 0 for loading and
    // 1 for state.
    switch (localFieldId) {
      case 0:
        return onChangeLoadingLiveData((LiveData<Boolean>) object, fieldId);

      case 1:
        return onChangeSummaryLiveData((LiveData<ConsentContent>) object, fieldId);

    }
    return false;
  }

  public final boolean onChangeLoadingLiveData(LiveData<Boolean> object, int fieldId) {
    // A fieldId of 0 is the whole-value change LiveData reports; other field ids are not handled
    // and return false.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeSummaryLiveData(LiveData<ConsentContent> object, int fieldId) {
    // Marks only the state bit, so the next pass refreshes the two consent texts and leaves the
    // loading animation alone.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
}

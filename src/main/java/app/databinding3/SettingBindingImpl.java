/*
 * Binds the settings screen to a handler and a view model. The constructor maps eighteen view
 * slots, including the base_title_bar include, and creates ten click listeners with ids 1 to 10,
 * which onClick routes to different handler actions. The view model's loading LiveData is the only
 * observed value. executeBindings registers it as local field 0; a change arrives through
 * onFieldChange, sets bit 0x1 and causes another pass that updates containerProfile's enabled
 * state. Click listeners are attached only on a full invalidation, and the title bar's bindings
 * run after this screen's own.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.setting.SettingActivity;
import com.dalveren.foody.driver.setting.SettingViewModule;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;
import com.dalveren.foody.driver.widgets.BadgeView;
import adapters.BindingAdapters;

import vn.foody.delivery.R;

public class SettingBindingImpl extends SettingBinding implements ClickListener.ClickCallback {

  /**
   * There are eighteen slots in total. The view in slot 1, the content layout, holds the
   * base_title_bar include, whose binding is stored in slot 11.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
      18);
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes
        .setIncludes(1, new String[]{"base_title_bar"}, new int[]{11},
            new int[]{R.layout.base_title_bar});
    // Views that have ids but no binding expressions take slots 12 to 17, and the constructor
    // hands them to the superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.auto_accept_order, 12);
    sViewsWithIds.put(R.id.auto_accept_order_title, 13);
    sViewsWithIds.put(R.id.switch_auto_accept, 14);
    sViewsWithIds.put(R.id.auto_accept_order_disabled, 15);
    sViewsWithIds.put(R.id.divider, 16);
    sViewsWithIds.put(R.id.about_badge_view, 17);
  }

  // views
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final LinearLayout contentLayout;
  @Nullable
  public final View.OnClickListener onClickListener9;
  @Nullable
  public final View.OnClickListener onClickListener7;
  @Nullable
  public final View.OnClickListener onClickListener5;
  @Nullable
  public final View.OnClickListener onClickListener3;
  @Nullable
  public final View.OnClickListener onClickListener8;
  @Nullable
  public final View.OnClickListener onClickListener6;
  @Nullable
  public final View.OnClickListener onClickListener4;
  @Nullable
  public final View.OnClickListener onClickListener2;
  @Nullable
  public final View.OnClickListener onClickListener1;
  @Nullable
  public final View.OnClickListener onClickListener10;
  @Nullable
  public final BaseTitleBarBinding includedTitleBar;
  /**
   * Bits: 0x1 means the loading value changed, 0x2 the view model changed, 0x4 the handler
   * changed, and 0x8 means a full invalidation. The -1 starting value is replaced by invalidateAll
   * at the end of the constructor.
   */
  public long mDirtyFlags = -1L;

  public SettingBindingImpl(
      @Nullable DataBindingComponent bindingComponent,
      @NonNull View root
  ) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  public SettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves field 0 for the loading LiveData. The view arguments must
    // follow the superclass constructor's parameter order, since each is cast from a fixed slot.
    super(bindingComponent, root, 1
        , (BadgeView) bindings[17]
        , (FrameLayout) bindings[9]
        , (ConstraintLayout) bindings[12]
        , (RobotoTextView) bindings[15]
        , (RobotoTextView) bindings[13]
        , (View) bindings[16]
        , (FrameLayout) bindings[8]
        , (FrameLayout) bindings[7]
        , (FrameLayout) bindings[3]
        , (FrameLayout) bindings[2]
        , (FrameLayout) bindings[4]
        , (FrameLayout) bindings[5]
        , (LoadableSwitchCompat) bindings[14]
        , (FrameLayout) bindings[6]
        , (FrameLayout) bindings[10]
    );
    // Clears the tags the layout left on the views that carry binding expressions.
    this.containerNotification.setTag((Object) null);
    this.containerLanguage.setTag((Object) null);
    this.containerAbout.setTag((Object) null);
    this.scrollView = (NestedScrollView) bindings[0];
    this.scrollView.setTag((Object) null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag((Object) null);
    this.includedTitleBar = (BaseTitleBarBinding) bindings[11];
    setContainedBinding(this.includedTitleBar);
    this.containerLogout.setTag((Object) null);
    this.containerProfile.setTag((Object) null);
    this.containerHelp.setTag((Object) null);
    this.containerVersion.setTag((Object) null);
    this.containerSound.setTag((Object) null);
    this.containerVibrate.setTag((Object) null);

    setRootTag(root);
    // listeners
    onClickListener9 = new ClickListener(this, 9);
    onClickListener7 = new ClickListener(this, 7);
    onClickListener5 = new ClickListener(this, 5);
    onClickListener3 = new ClickListener(this, 3);
    onClickListener8 = new ClickListener(this, 8);
    onClickListener6 = new ClickListener(this, 6);
    onClickListener4 = new ClickListener(this, 4);
    onClickListener2 = new ClickListener(this, 2);
    onClickListener1 = new ClickListener(this, 1);
    onClickListener10 = new ClickListener(this, 10);
    // Sets the full-invalidation bit, so the first pass attaches every click listener and reads
    // the loading state.
    invalidateAll();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // handler != null
    boolean handlerJavaLangObjectNull = false;

    // Each case reads mHandler at click time and drops the click when it is null. setHandler
    // therefore needs no rebind for clicks to reach a new handler.
    switch (sourceId) {
      case 1: {
        SettingActivity.Handler handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onBackClick();
        }
        break;
      }
      case 2: {
        SettingActivity.Handler handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onMyProfileClick();
        }
        break;
      }
      case 3: {
        SettingActivity.Handler handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onMyAccountClicked();
        }
        break;
      }
      case 4: {
        SettingActivity.Handler handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onNavigationSettingsClick();
        }
        break;
      }
      case 5: {
        SettingActivity.Handler handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onNotificationSettingsClick();
        }
        break;
      }
      case 6: {
        SettingActivity.Handler handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onSystemSettingsClick();
        }
        break;
      }
      case 7: {
        SettingActivity.Handler handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onLanguageClick();
        }
        break;
      }
      case 8: {
        SettingActivity.Handler handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onFeedbackClick();
        }
        break;
      }
      case 9: {
        SettingActivity.Handler handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onAboutClick();
        }
        break;
      }
      case 10: {
        SettingActivity.Handler handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onTermsClick();
        }
        break;
      }
    }
  }

  @Override
  public void setHandler(
      @Nullable SettingActivity.Handler Handler) {
    this.mHandler = Handler;
    synchronized (this) {
      // No branch of executeBindings tests bit 0x4. The requested pass still runs the title bar's
      // bindings.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setViewModel(
      @Nullable SettingViewModule viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 0x2 falls inside the 0xb mask, so the next pass re-reads getLoading from the new view
      // model and moves the observer to that LiveData.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The bits are taken and cleared under the lock. A change during binding then sets new bits
      // and schedules another pass, so it is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SettingViewModule viewModel = this.mViewModel;
    // viewModel != null ? viewModel.getLoading() : null
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
    boolean viewModelLoadingGetValueAndroidDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
    // Mask 0xb covers a loading change, a view model change or a full invalidation. For example,
    // with no view model, viewModelLoading stays null, the registration for field 0 is dropped,
    // the value is null and safeUnbox yields false.
    if ((dirtyFlags & 0xbL) != 0) {

      if (viewModel != null) {

        // read viewModel.getLoading()
        viewModelLoading = viewModel.getLoading();
      }
      // Registering field 0 replaces any earlier observation with the current LiveData. The
      // LiveData is only observed while a lifecycle owner is set on this binding.
      updateLiveDataRegistration(0, viewModelLoading);

      // read viewModel.getLoading().getValue()
      java.lang.Boolean viewModelLoadingGetValue = (viewModelLoading == null) ? null
          : viewModelLoading.getValue();

      // A null value, such as when the LiveData has not been given a value yet, unboxes to false
      // instead of throwing.
      viewModelLoadingGetValueAndroidDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
          viewModelLoadingGetValue);
    }

    // The listeners are final, so they are attached only on a full invalidation. Views are paired
    // with ids as traced in onClick: containerProfile gets id 2, so a tap calls onMyProfileClick,
    // and containerNotification gets id 9, so a tap calls onAboutClick.
    if ((dirtyFlags & 0x8L) != 0) {

      BindingAdapters
          .bindDebounceClickListener(this.containerNotification, this.onClickListener9);
      BindingAdapters
          .bindDebounceClickListener(this.containerLanguage, this.onClickListener8);
      BindingAdapters
          .bindDebounceClickListener(this.containerAbout, this.onClickListener7);
      // The title bar's click listener has id 1, which onClick maps to onBackClick.
      this.includedTitleBar.setClickListener(this.onClickListener1);
      BindingAdapters
          .bindDebounceClickListener(this.containerLogout, this.onClickListener3);
      BindingAdapters
          .bindDebounceClickListener(this.containerProfile, this.onClickListener2);
      BindingAdapters
          .bindDebounceClickListener(this.containerHelp, this.onClickListener4);
      BindingAdapters
          .bindDebounceClickListener(this.containerVersion, this.onClickListener5);
      BindingAdapters
          .bindDebounceClickListener(this.containerSound, this.onClickListener6);
      BindingAdapters
          .bindDebounceClickListener(this.containerVibrate, this.onClickListener10);
    }

    if ((dirtyFlags & 0xbL) != 0) {

      // The unboxed loading value is passed to bindViewEnabled for containerProfile. For example,
      // a loading value of true passes true, and a null value passes false.
      BindingAdapters
          .bindViewEnabled(this.containerProfile,
              (viewModelLoadingGetValueAndroidDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue));
    }
    // Runs the title bar's pending bindings after this pass has pushed its click listener to it.
    ViewDataBinding.executeBindingsOn(this.includedTitleBar);
  }

  /**
   * Bit 0x1 lies inside the 0xb mask but outside 0x8. The next pass therefore reruns only the
   * loading read and the enabled state, not the listener setup. Returning true tells the base
   * binding that a rebind is needed.
   */
  public final boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
    // 0 means any property of the observed object changed
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    // A change reported for a specific property id, rather than 0, is ignored.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included title bar also counts as pending here.
    if (this.includedTitleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, because bit 0x8 alone passes both the 0xb test and the 0x8
      // test in executeBindings.
      mDirtyFlags = 0x8L;
    }
    this.includedTitleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the loading LiveData, is observed. Any other id is reported as not
    // handled.
    if (localFieldId != 0) {
      return false;
    }
    return onChangeViewModelLoading((LiveData) object, fieldId);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The title bar shares this lifecycle owner, so any LiveData it binds is observed on the same
    // lifecycle.
    includedTitleBar.setLifecycleOwner(lifecycleOwner);

  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 34 is the id of the view model variable, 16 the id of the handler
    if (34 == variableId) {
      setViewModel((SettingViewModule) variable);
    } else if (16 == variableId) {
      setHandler((SettingActivity.Handler) variable);
    } else {
      variableSet = false;
    }

    return variableSet;

  }
}

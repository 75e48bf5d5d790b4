/*
 * Connects the language settings screen to its view model and action handler. The constructor maps
 * the layout's five views, wires in the included title bar, and creates two click listeners whose
 * ids 1 and 2 come back through onClick as the handler's back and apply actions. Setters record
 * what changed in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits, pushes the checked radio id and a checked-change listener to the radio group, and then
 * runs the title bar's bindings.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.dalveren.android.base.roboto.widget.RobotoRadioButton;
import com.dalveren.foody.driver.setting.LanguageActivity;
import driver.settings.LanguageViewModel;

import vn.foody.delivery.R;

public class LanguageBindingImpl extends LanguageBinding implements ClickListener.ClickCallback {

  /**
   * There are five slots in total. Slot 0, the language container, holds the base_title_bar
   * include, whose binding is stored in slot 2.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
      5);
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes
        .setIncludes(0, new String[]{"base_title_bar"}, new int[]{2},
            new int[]{R.layout.base_title_bar});
    // The radio buttons are found by id, not by binding tag. They go to slots 3 and 4, which the
    // constructor passes to the superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rb_en, 3);
    sViewsWithIds.put(R.id.rb_vi, 4);
  }

  // views
  @NonNull
  public final LinearLayout languageContainer;
  @NonNull
  public final RadioGroup languageGroup;
  @Nullable
  public final View.OnClickListener listenerOne;
  @Nullable
  public final View.OnClickListener listenerTwo;
  @Nullable
  public final BaseTitleBarBinding includedLayout;
  // variables
  public CheckedListener listenerHolder;
  /**
   * Bits: 0x1 means the handler changed, 0x2 the view model changed, and 0x4 means rebind
   * everything. The -1 starting value is replaced by invalidateAll at the end of the constructor.
   */
  public long mDirtyFlags = -1L;

  public LanguageBindingImpl(
      @Nullable DataBindingComponent bindingComponent,
      @NonNull View root
  ) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public LanguageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing observable is watched, which matches onFieldChange
    // returning false.
    super(bindingComponent, root, 0
        , (RobotoRadioButton) bindings[3]
        , (RobotoRadioButton) bindings[4]
    );
    this.includedLayout = (BaseTitleBarBinding) bindings[2];
    setContainedBinding(this.includedLayout);
    this.languageContainer = (LinearLayout) bindings[0];
    // Clears the tags the layout left on these views.
    this.languageContainer.setTag((Object) null);
    this.languageGroup = (RadioGroup) bindings[1];
    this.languageGroup.setTag((Object) null);

    setRootTag(root);
    // listeners
    listenerTwo = new ClickListener(this, 2);
    listenerOne = new ClickListener(this, 1);
    // Marks everything dirty so the first executeBindings attaches the title bar listeners and
    // sets the radio group.
    invalidateAll();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    boolean handlerJavaLangObjectNull = false;

    // Each case reads mHandler at click time and drops the click when it is null. A later
    // setHandler therefore reaches clicks without any rebinding.
    switch (sourceId) {
      case 1: {
        LanguageActivity.LanguageActions handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.onBackClick();
        }
        break;
      }
      case 2: {
        LanguageActivity.LanguageActions handler = this.mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // handler != null
        if (handlerJavaLangObjectNull) {

          handler.applyLanguage();
        }
        break;
      }
    }
  }

  @Override
  public void setHandler(
      @Nullable LanguageActivity.LanguageActions Handler) {
    this.mHandler = Handler;
    synchronized (this) {
      // No branch of executeBindings tests bit 0x1. The requested pass only reruns the title bar's
      // bindings, because onClick reads mHandler directly.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setViewModel(
      @Nullable driver.settings.LanguageViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The bits are taken and cleared under the lock. A setter that runs during binding then sets
    // fresh bits and schedules another pass, so its change is not lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LanguageViewModel viewModel = this.mViewModel;
    int viewModelGetCheckedRadioId = 0;
    CheckedListener viewModelLanguageGroupAndroidWidgetRadiogroupOnCheckedChangeListenerNull = null;
    // Mask 0x6 means the view model changed or everything is invalid. A single CheckedListener is
    // created once and reused, and setValue points it at the current view model. With a null view
    // model this block is skipped, so the radio group gets checked id 0 and a null listener.
    if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
      CheckedListener viewModelLanguageGroupAndroidWidgetRadiogroupOnCheckedChangeListener = listenerHolder;
      if (viewModelLanguageGroupAndroidWidgetRadiogroupOnCheckedChangeListener
          == null) {
        viewModelLanguageGroupAndroidWidgetRadiogroupOnCheckedChangeListener = new CheckedListener();
        listenerHolder = (viewModelLanguageGroupAndroidWidgetRadiogroupOnCheckedChangeListener);
      }
      viewModelLanguageGroupAndroidWidgetRadiogroupOnCheckedChangeListenerNull = viewModelLanguageGroupAndroidWidgetRadiogroupOnCheckedChangeListener
          .setValue(viewModel);
      // read viewModel.getCheckedRadioId()
      viewModelGetCheckedRadioId = viewModel.getCheckedRadioId();
    }

    // Only a full invalidation reattaches the title bar listeners, because they are final and
    // never change after construction.
    if ((dirtyFlags & 0x4L) != 0) {
      this.includedLayout.setClickListener(this.listenerOne);
      this.includedLayout.setRightClickListener(this.listenerTwo);
      this.includedLayout.setShowRight(true);
    }

    // On the first pass the checked button is set before any listener is attached, so that initial
    // check is not reported to the view model.
    if ((dirtyFlags & 0x6L) != 0) {
      RadioGroupBindingAdapter.setCheckedButton(this.languageGroup,
          viewModelGetCheckedRadioId);
      RadioGroupBindingAdapter.setListeners(this.languageGroup,
          (viewModelLanguageGroupAndroidWidgetRadiogroupOnCheckedChangeListenerNull), null);
    }
    // Runs the title bar's own pending bindings after this binding has pushed its listeners and
    // flags to it.
    ViewDataBinding.executeBindingsOn(this.includedLayout);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs. Bit 0x4 alone passes both the 0x6 test and the 0x4 test in
      // executeBindings, so keeping other bits would add nothing.
      mDirtyFlags = 0x4L;
    }
    this.includedLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included title bar also counts as pending here.
    if (this.includedLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 16 is the id of the handler variable, 34 the id of the view model
    if (16 == variableId) {
      setHandler((LanguageActivity.LanguageActions) variable);
    } else if (34 == variableId) {
      setViewModel((LanguageViewModel) variable);
    } else {
      variableSet = false;
    }

    return variableSet;

  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The title bar gets the same lifecycle owner, so any LiveData it observes follows this
    // screen's lifecycle.
    includedLayout.setLifecycleOwner(lifecycleOwner);

  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Forwards radio group check changes to the view model held in value. It is attached through
   * RadioGroupBindingAdapter.setListeners in executeBindings.
   */
  public static class CheckedListener implements RadioGroup.OnCheckedChangeListener {

    public LanguageViewModel value;

    public CheckedListener setValue(LanguageViewModel value) {
      this.value = value;
      // Returning null for a null view model means executeBindings attaches no listener, rather
      // than one whose onCheckedChanged would call a method on null.
      return (value == null) ? null : this;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
      this.value.onCheckedChanged(arg0, arg1);
    }
  }
}

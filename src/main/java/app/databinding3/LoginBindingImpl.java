/*
 * Connects the login screen's views to a LoginViewModule and a LoginActivity.Handler. Setting
 * either variable, or a change in one of five LiveData values the module exposes, sets a bit in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, rereads only the values whose bits are set, and pushes them to the views through
 * visibility calls and shared binding adapters. Clicks on the login button and the register text
 * arrive as numbered callbacks in onClick, which forwards them to the handler that is current at
 * click time.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.login.ui.LoginActivity;
import com.dalveren.foody.driver.login.viewmodule.LoginViewModule;
import com.dalveren.foody.driver.widgets.CommonButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import vn.foody.delivery.R;

public class LoginBindingImpl extends LoginBinding implements ClickListener.ClickCallback {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Lists the ids of views that carry no binding expressions but still need a slot in the bindings
   * array: the guideline at index 7 and the divider line at index 8.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.guideline, 7);
    sViewsWithIds.put(R.id.divider_line, 8);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public final View.OnClickListener cancelClickListener;

  @Nullable
  public final View.OnClickListener confirmClickListener;

  /**
   * Reused across passes, so the long-click callback object is created at most once; each later
   * pass only swaps the handler it points to.
   */
  public HandlerCallback cachedHandlerAction;

  /**
   * Bits 0x1 to 0x10 mark changes in LiveData slots 0 to 4, 0x20 a new view module, 0x40 a new
   * handler and 0x80 a full refresh; -1 keeps everything pending until invalidateAll sets 128.
   */
  public long dirtyFlags = -1L;

  public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public LoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindingsFirst) {
    // The 5 passed up sizes the table of observed local fields, matching LiveData slots 0 to 4
    // used by updateLiveDataRegistration and onFieldChange.
    super(bindingComponent, root, 5
        , (RobotoTextView) bindingsFirst[6]
        , (View) bindingsFirst[8]
        , (Guideline) bindingsFirst[7]
        , (ImageView) bindingsFirst[1]
        , (CommonButton) bindingsFirst[2]
        , (RobotoTextView) bindingsFirst[5]
        , (RobotoTextView) bindingsFirst[4]
        , (RobotoTextView) bindingsFirst[3]
        );
    this.loginTitle.setTag(null);
    this.logoImage.setTag(null);
    this.rootLayout = (ConstraintLayout) bindingsFirst[0];
    this.rootLayout.setTag(null);
    this.loginButton.setTag(null);
    this.forgotText.setTag(null);
    this.registerText.setTag(null);
    this.versionText.setTag(null);
    setRootTag(root);
    // listeners
    this.cancelClickListener = new ClickListener(this, 2);
    this.confirmClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 128;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Variable id 34 is the view module and 16 the handler; any other id returns false so the
      // caller knows nothing was set.
      if (34 == variableId) {
        setViewModule((LoginViewModule) variable);
      }
      else if (16 == variableId) {
        setHandler((LoginActivity.Handler) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModule(@Nullable LoginViewModule ViewModule) {
    this.mViewModule = ViewModule;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void setHandler(@Nullable LoginActivity.Handler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot a LiveData was registered under in executeBindings, so each case
    // number must stay in step with the first argument of the matching updateLiveDataRegistration
    // call.
    switch (localFieldId) {
      case 0 :
        return onChangeTextLoading((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeLoginButtonVisible((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeForgotTextVisible((LiveData<Boolean>) object, fieldId);
      case 3 :
        return onChangeSignUpVisible((LiveData<Boolean>) object, fieldId);
      case 4 :
        return onChangeAppVersion((LiveData<String>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeTextLoading(LiveData<Boolean> ViewModuleGetTextLoading, int fieldId) {
    // Only fieldId 0, the whole-value change a LiveData reports, marks the slot dirty and returns
    // true; any other field id is ignored.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeLoginButtonVisible(LiveData<Boolean> ViewModuleGetLoginButtonVisible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeForgotTextVisible(LiveData<Boolean> ViewModuleGetForgotTextVisible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeSignUpVisible(LiveData<Boolean> ViewModuleGetSignUpVisible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeAppVersion(LiveData<String> sSignupVisible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LoginViewModule viewModule = this.mViewModule;
    LoginActivity.Handler handler = this.mHandler;
    String viewModuleGetAppVersion = null;
    boolean isLoading = false;
    SpannableString viewModuleBuildTermsOfService = null;
    int loginButtonVisible = 0;
    int forgotTextVisible = 0;
    int viewModuleIsRegistrationEnabledViewVISIBLEViewINVISIBLE = 0;
    boolean isEnabled = false;

    // 0xbf covers every bit except the handler bit 0x40, so a handler change alone skips all
    // view-module reads. Each inner mask joins one LiveData bit with 0x20 and 0x80, so a value is
    // reread when it changed, when the module was replaced, or on a full refresh.
    if ((dirtyFlags & 0xbfL) != 0) {
        if ((dirtyFlags & 0xa1L) != 0) {
          LiveData<Boolean> viewModuleGetTextLoading = null;
          if (viewModule != null) {
            viewModuleGetTextLoading = viewModule.getLoadingState();
          }
          // Re-registering moves the slot-0 observer to the current module's LiveData, or drops it
          // when the module is null; safeUnbox then turns a null value into false.
          updateLiveDataRegistration(0, viewModuleGetTextLoading);
          isLoading = ViewDataBinding.safeUnbox(viewModuleGetTextLoading != null ? viewModuleGetTextLoading.getValue() : null);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
          LiveData<Boolean> viewModuleGetLoginButtonVisible = null;
          if (viewModule != null) {
            viewModuleGetLoginButtonVisible = viewModule.getLoginEnabledState();
          }
          updateLiveDataRegistration(1, viewModuleGetLoginButtonVisible);
          boolean viewModuleGetLoginButtonVisibleGet = ViewDataBinding.safeUnbox(viewModuleGetLoginButtonVisible != null ? viewModuleGetLoginButtonVisible.getValue() : null);
          if((dirtyFlags & 0xa2L) != 0) {
            if(viewModuleGetLoginButtonVisibleGet) {
                  dirtyFlags |= 0x800L;
            }
            else {
                  dirtyFlags |= 0x400L;
            }
          }
          // For example, a true login-enabled value gives VISIBLE, while false or null gives GONE
          // rather than INVISIBLE, so the button gives up its space.
          loginButtonVisible = ((viewModuleGetLoginButtonVisibleGet) ? (View.VISIBLE) : (View.GONE));
        }
        // Registration availability and the terms text come from plain calls, not observed
        // LiveData, so they refresh only when the module is replaced or everything is invalidated.
        if ((dirtyFlags & 0xa0L) != 0) {
          boolean viewModuleIsRegistrationEnabled = false;
          if (viewModule != null) {
            viewModuleIsRegistrationEnabled = viewModule.isRegistrationEnabled();
            viewModuleBuildTermsOfService = viewModule.buildTermsOfService();
          }
          if((dirtyFlags & 0xa0L) != 0) {
            if(viewModuleIsRegistrationEnabled) {
                  dirtyFlags |= 0x200L;
            }
            else {
                  dirtyFlags |= 0x100L;
            }
          }
          viewModuleIsRegistrationEnabledViewVISIBLEViewINVISIBLE = ((viewModuleIsRegistrationEnabled) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0xa4L) != 0) {
          LiveData<Boolean> viewModuleGetForgotTextVisible = null;
          if (viewModule != null) {
            viewModuleGetForgotTextVisible = viewModule.getProgressVisibleState();
          }
          updateLiveDataRegistration(2, viewModuleGetForgotTextVisible);
          boolean forgotTextVisible1 = ViewDataBinding.safeUnbox(viewModuleGetForgotTextVisible != null ? viewModuleGetForgotTextVisible.getValue() : null);
          if((dirtyFlags & 0xa4L) != 0) {
            if(forgotTextVisible1) {
                  dirtyFlags |= 0x2000L;
            }
            else {
                  dirtyFlags |= 0x1000L;
            }
          }
          forgotTextVisible = ((forgotTextVisible1) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xa8L) != 0) {
          LiveData<Boolean> viewModuleGetSignUpVisible = null;
          if (viewModule != null) {
            viewModuleGetSignUpVisible = viewModule.getSignupEnabledState();
          }
          updateLiveDataRegistration(3, viewModuleGetSignUpVisible);
          isEnabled = ViewDataBinding.safeUnbox(viewModuleGetSignUpVisible != null ? viewModuleGetSignUpVisible.getValue() : null);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
          LiveData<String> viewModuleGetAppVersionjavaLangStringGet = null;
          if (viewModule != null) {
            viewModuleGetAppVersionjavaLangStringGet = viewModule.getVersion();
          }
          updateLiveDataRegistration(4, viewModuleGetAppVersionjavaLangStringGet);
          if (viewModuleGetAppVersionjavaLangStringGet != null) {
            viewModuleGetAppVersion = viewModuleGetAppVersionjavaLangStringGet.getValue();
          }
        }
    }
    HandlerCallback handlerCallback = null;
    // The callback is built only when the handler bit or the refresh bit is set and a handler
    // exists; with a null handler, handlerCallback stays null and the root layout's long-click
    // adapter receives null.
    if ((dirtyFlags & 0xc0L) != 0 && handler != null) {
      HandlerCallback cachedCallback = this.cachedHandlerAction;
      if (cachedCallback == null) {
        cachedCallback = new HandlerCallback();
        this.cachedHandlerAction = cachedCallback;
      }
      handlerCallback = cachedCallback.withHandler(handler);
    }
    // The progress-visible value drives the title's visibility, while the adapter below writes the
    // app version into that same title.
    if ((dirtyFlags & 0xa4L) != 0) {
      this.loginTitle.setVisibility(forgotTextVisible);
    }
    if ((dirtyFlags & 0xb0L) != 0) {
      adapters.BindingAdapters.bindAppVersion(this.loginTitle, viewModuleGetAppVersion);
    }
    if ((dirtyFlags & 0xa8L) != 0) {
      adapters.BindingAdapters.bindImageLoading(this.logoImage, isEnabled);
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      adapters.BindingAdapters.bindLongClick(this.rootLayout, handlerCallback);
    }
    // Click listeners are attached only on a full refresh, since they read mHandler when clicked
    // and need no rebinding when the handler changes.
    if ((dirtyFlags & 0x80L) != 0) {
      this.loginButton.setOnClickListener(confirmClickListener);
      this.registerText.setOnClickListener(cancelClickListener);
    }
    if ((dirtyFlags & 0xa2L) != 0) {
      this.loginButton.setVisibility(loginButtonVisible);
    }
    if ((dirtyFlags & 0xa1L) != 0) {
      adapters.BindingAdapters.bindCommonButtonLoading(this.loginButton, isLoading);
    }
    // registerText and versionText share one value, VISIBLE when registration is enabled and
    // INVISIBLE otherwise, so both keep their space in the layout.
    if ((dirtyFlags & 0xa0L) != 0) {
      adapters.BindingAdapters.bindSpannableText(this.forgotText, viewModuleBuildTermsOfService);
      this.registerText.setVisibility(viewModuleIsRegistrationEnabledViewVISIBLEViewINVISIBLE);
      this.versionText.setVisibility(viewModuleIsRegistrationEnabledViewVISIBLEViewINVISIBLE);
    }
  }

  @Override
  public final void onClick(int sourceId  , View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        LoginActivity.Handler loginHandler = mHandler;
        if (loginHandler != null) {
            loginHandler.onLoginClicked();
        }
        break;
      }
      case 2: {
        LoginActivity.Handler registerHandler = mHandler;
        if (registerHandler != null) {
            registerHandler.navigateToRegister();
        }
        break;
      }
      default: {
        break;
      }
    }
  }

  /**
   * Adapts the handler to a Kotlin no-argument function for the long-click adapter; invoke calls
   * onSignUpClicked on the handler last passed to withHandler.
   */
  public static class HandlerCallback implements Function0<Unit> {
    public LoginActivity.Handler value;
    public HandlerCallback withHandler(LoginActivity.Handler value) {
      this.value = value;
      // Returning null for a null handler lets the caller pass null straight to the adapter
      // instead of a callback with no handler behind it.
      return (value == null) ? null : this;
    }

    @Override
    public Unit invoke() {
      value.onSignUpClicked();
      return null;
    }
  }}

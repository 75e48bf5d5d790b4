/*
 * Drives a DNS test screen from a single handler: two switches mirror the handler's cache and
 * persist LiveData flags, three text fields mirror its domain, IP and host strings, and four
 * buttons call its actions. Changes flow both ways: executeBindings pushes handler values into
 * views, while the inverse listeners and click callbacks write user input back and invoke handler
 * methods. State is shared through mDirtyFlags, whose bits record what changed (0x1 persist
 * LiveData, 0x2 cache LiveData, 0x4 new handler, 0x8 full invalidation) so that executeBindings
 * updates only the affected views.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.foody.driver.test.DnsTestActivity;

import vn.foody.delivery.R;

public class DnsTestBindingImpl extends DnsTestBindingBase implements ClickListener.ClickCallback {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.dns_switch_tips, 10);
    sViewsWithIds.put(R.id.dns_opt_switch, 11);
    sViewsWithIds.put(R.id.sys_dns_switch, 12);
    sViewsWithIds.put(R.id.add_cache_ip, 13);
    sViewsWithIds.put(R.id.net_info_line, 14);
    sViewsWithIds.put(R.id.cur_net_state, 15);
  }

  @NonNull
  public final android.widget.ScrollView mboundView0;
  @NonNull
  public final com.dalveren.foody.driver.ui.DisableBounceSwitchCompat mboundView1;
  @NonNull
  public final com.dalveren.foody.driver.ui.DisableBounceSwitchCompat mboundView2;
  @NonNull
  public final android.widget.EditText mboundView3;
  @NonNull
  public final android.widget.EditText mboundView4;
  @NonNull
  public final android.widget.Button mboundView5;
  @NonNull
  public final android.widget.EditText mboundView6;
  @NonNull
  public final android.widget.Button mboundView7;
  @NonNull
  public final android.widget.Button mboundView8;
  @NonNull
  public final android.widget.Button mboundView9;
  @Nullable
  public final android.view.View.OnClickListener mCallback12;
  @Nullable
  public final android.view.View.OnClickListener mCallback10;
  @Nullable
  public final android.view.View.OnClickListener mCallback13;
  @Nullable
  public final android.view.View.OnClickListener mCallback11;
  // Writes the switch and text field values back to the handler
  public InverseBindingListener optSwitchListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Fires when switch mboundView1 toggles; its state goes into the cache LiveData, and is
      // dropped if the handler or its LiveData is null.
      boolean handlerCacheEnabledGetValue = mboundView1.isChecked();
      DnsTestActivity.Handler handler = mHandler;
      if (handler != null) {
        MutableLiveData<Boolean> handlerCacheEnabled = handler.getCacheEnabled();
        if (handlerCacheEnabled != null) {
          handlerCacheEnabled.setValue(handlerCacheEnabledGetValue);
        }
      }
    }
  };
  public InverseBindingListener sysSwitchListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Same pattern for mboundView2 and the persist LiveData.
      boolean handlerPersistEnabledGetValue = mboundView2.isChecked();
      DnsTestActivity.Handler handler = mHandler;
      if (handler != null) {
        MutableLiveData<Boolean> handlerPersistEnabled = handler.getPersistEnabled();
        if (handlerPersistEnabled != null) {
          handlerPersistEnabled.setValue(handlerPersistEnabledGetValue);
        }
      }
    }
  };
  public InverseBindingListener firstInputListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Text edits are forwarded through the handler's setter rather than a LiveData, so this
      // listener itself sets no dirty flag.
      String handlerDomainGetValue = TextViewBindingAdapter.getTextString(mboundView3);
      DnsTestActivity.Handler handler = mHandler;
      if (handler != null) {
        handler.setDomain(handlerDomainGetValue);
      }
    }
  };
  public InverseBindingListener secondInputListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String handlerIpGetValue = TextViewBindingAdapter.getTextString(mboundView4);
      DnsTestActivity.Handler handler = mHandler;
      if (handler != null) {
        handler.setIp(handlerIpGetValue);
      }
    }
  };
  public InverseBindingListener thirdInputListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String handlerHostGetValue = TextViewBindingAdapter.getTextString(mboundView6);
      DnsTestActivity.Handler handler = mHandler;
      if (handler != null) {
        handler.setHost(handlerHostGetValue);
      }
    }
  };

  public DnsTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  public DnsTestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passing 2 reserves one local field for each LiveData the binding observes: 0 for persist and
    // 1 for cache.
    super(bindingComponent, root, 2
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[15]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[12]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.dalveren.foody.driver.ui.DisableBounceSwitchCompat) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.dalveren.foody.driver.ui.DisableBounceSwitchCompat) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.EditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.EditText) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.Button) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.EditText) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.Button) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.Button) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (android.widget.Button) bindings[9];
    this.mboundView9.setTag(null);
    setRootTag(root);
    // The number given to each ClickListener pairs with the case of the same number in onClick: 1
    // adds a custom DNS entry, 2 resolves via the system, 3 clears the cache, 4 updates the
    // display.
    mCallback12 = new ClickListener(this, 3);
    mCallback10 = new ClickListener(this, 1);
    mCallback13 = new ClickListener(this, 4);
    mCallback11 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is part of every mask executeBindings tests, so a full invalidation reapplies all
        // views and listeners; assignment replaces rather than ORs any pending bits.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 16 is the handler's variable id, the same one setHandler passes to notifyPropertyChanged;
      // any other id is reported as not handled by returning false.
      if (16 == variableId) {
        setHandler((DnsTestActivity.Handler) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable DnsTestActivity.Handler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // 0x4 makes the next pass re-read the three strings and re-fetch and re-register both
      // LiveData objects, since a new handler may hold different ones.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatched when an observed LiveData emits: local field 0 is the persist flag, 1 the cache
    // flag; other ids are ignored.
    switch (localFieldId) {
      case 0 :
        return onSysSwitchChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onOptSwitchChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onSysSwitchChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Handler, int fieldId) {
    // Only fieldId 0 marks the binding dirty; a true return tells the base class a rebind is
    // needed.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onOptSwitchChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Handler, int fieldId) {
    // Same rule, setting 0x2 for the cache LiveData.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits that are kept for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    DnsTestActivity.Handler handler = mHandler;
    boolean cacheEnabled = false;
    String handlerHost;
    String handlerIp;
    boolean persistEnabled;
    String handlerDomain;
    // 0xf means any flag at all; the sub-masks then decide which values are read. For example,
    // after only the persist LiveData emits, dirtyFlags is 0x1: 0xc and 0xe are both zero, so the
    // strings and the cache flag are skipped, while 0xd matches and only the persist switch is
    // refreshed.
    if ((dirtyFlags & 0xfL) != 0) {
        // The strings come from plain getters with no observation, so they are re-read only for a
        // new handler (0x4) or full invalidation (0x8).
        if ((dirtyFlags & 0xcL) != 0 && handler != null) {
            handlerHost = handler.getHost();
            handlerIp = handler.getIp();
            handlerDomain = handler.getDomain();
        } else {
            handlerHost = null;
            handlerIp = null;
            handlerDomain = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<Boolean> handlerPersistEnabled;
            if (handler != null) {
                handlerPersistEnabled = handler.getPersistEnabled();
            } else {
                handlerPersistEnabled = null;
            }
            // Registering the current LiveData, or null, replaces the observer on local field 0,
            // so a new handler's LiveData is observed and the old one is dropped.
            updateLiveDataRegistration(0, handlerPersistEnabled);
            // safeUnbox turns a null LiveData or null value into false.
            persistEnabled = ViewDataBinding.safeUnbox(handlerPersistEnabled != null ? handlerPersistEnabled.getValue() : null);
        } else {
            persistEnabled = false;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<Boolean> handlerCacheEnabled;
            if (handler != null) {
                handlerCacheEnabled = handler.getCacheEnabled();
            } else {
                handlerCacheEnabled = null;
            }
            // Same re-registration for local field 1.
            updateLiveDataRegistration(1, handlerCacheEnabled);
            cacheEnabled = ViewDataBinding.safeUnbox(handlerCacheEnabled != null ? handlerCacheEnabled.getValue() : null);
        }
    } else {
        handlerDomain = null;
        handlerHost = null;
        handlerIp = null;
        persistEnabled = false;
    }
    if ((dirtyFlags & 0xeL) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.mboundView1, cacheEnabled);
    }
    // Listeners and click callbacks are attached only on full invalidation, because the same
    // listener objects read mHandler at event time and stay valid when the handler changes.
    if ((dirtyFlags & 0x8L) != 0) {
        CompoundButtonBindingAdapter.setListeners(this.mboundView1, null, optSwitchListener);
        CompoundButtonBindingAdapter.setListeners(this.mboundView2, null, sysSwitchListener);
        TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, firstInputListener);
        TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, secondInputListener);
        this.mboundView5.setOnClickListener(mCallback10);
        TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, thirdInputListener);
        this.mboundView7.setOnClickListener(mCallback11);
        this.mboundView8.setOnClickListener(mCallback12);
        this.mboundView9.setOnClickListener(mCallback13);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.mboundView2, persistEnabled);
    }
    // Runs only for a new handler or full invalidation; with no handler the three fields are set
    // to null text.
    if ((dirtyFlags & 0xcL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, handlerDomain);
        TextViewBindingAdapter.setText(this.mboundView4, handlerIp);
        TextViewBindingAdapter.setText(this.mboundView6, handlerHost);
    }
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // The handler is read once per click; if none is set, the click does nothing.
    DnsTestActivity.Handler handler = mHandler;

    switch(sourceId) {
      case 1: {
        if (handler != null) {
          handler.addCustomDns();
        }
        break;
      }
      case 4: {
        if (handler != null) {
          handler.updateDisplay();
        }
        break;
      }
      case 2: {
        if (handler != null) {
          handler.startResolveBySystem();
        }
        break;
      }
      case 3: {
        if (handler != null) {
          handler.clearCache();
        }
        break;
      }
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}

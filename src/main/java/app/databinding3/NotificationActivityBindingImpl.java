/*
 * Binds a notification screen made of an included title bar and a tab strip above a fragment
 * container. The news, update and tracking tabs each have a label, badge and selection view. The
 * only bound behaviour is the title bar's click: this binding hands its click callback to the
 * title bar binding, and the callback calls handleBack on the current BackHandler if one is set.
 * The included binding is chained into every step: invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to it, so the title bar is refreshed in the
 * same pass as its parent.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ar.NotificationActivity.BackHandler;
import com.dalveren.foody.driver.ar.NotificationViewModel;
import com.dalveren.foody.driver.widgets.BadgeView;

import vn.foody.delivery.R;

public class NotificationActivityBindingImpl extends NotificationActivityVnBinding implements ClickListener.ClickCallback  {

  @Nullable
  public static final IncludedLayouts includes = new IncludedLayouts(16);
  static {
        // Declares that the view in slot 0 contains one included base_title_bar layout, whose
        // binding is stored in slot 1.
        includes.setIncludes(0
            , new String[] {"base_title_bar"}
            , new int[] {1}
            , new int[] {R.layout.base_title_bar});
  }
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.tab_group, 2);
    viewIdMap.put(R.id.news_tab, 3);
    viewIdMap.put(R.id.news_tab_text, 4);
    viewIdMap.put(R.id.news_badge, 5);
    viewIdMap.put(R.id.news_selection, 6);
    viewIdMap.put(R.id.update_tab, 7);
    viewIdMap.put(R.id.update_tab_text, 8);
    viewIdMap.put(R.id.update_badge, 9);
    viewIdMap.put(R.id.update_selection, 10);
    viewIdMap.put(R.id.tracking_tab, 11);
    viewIdMap.put(R.id.tracking_tab_text, 12);
    viewIdMap.put(R.id.tracking_badge, 13);
    viewIdMap.put(R.id.tracking_selection, 14);
    viewIdMap.put(R.id.fragment_notification_tab, 15);
  }
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final LinearLayout rootLayout;
  @Nullable
  public final BaseTitleBarBinding titleBarBinding;
  @Nullable
  public final android.view.View.OnClickListener onClickListener;

  public NotificationActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Sixteen slots: 0 is the root, 1 the included title bar binding, and 2 to 15 the views from
    // viewIdMap.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIdMap));
  }
  public NotificationActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[15]
        , (BadgeView) bindings[5]
        , (View) bindings[6]
        , (RelativeLayout) bindings[3]
        , (RobotoTextView) bindings[4]
        , (FlexboxLayout) bindings[2]
        , (BadgeView) bindings[13]
        , (View) bindings[14]
        , (RelativeLayout) bindings[11]
        , (RobotoTextView) bindings[12]
        , (BadgeView) bindings[9]
        , (View) bindings[10]
        , (RelativeLayout) bindings[7]
        , (RobotoTextView) bindings[8]
        );
    this.titleBarBinding = (BaseTitleBarBinding) bindings[1];
    // Makes this binding the container of the title bar binding, so a rebind the child requests
    // goes through this parent.
    setContainedBinding(this.titleBarBinding);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    onClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Resetting to 0x4 also drops a pending 0x1 from setNotificationHandler. This has no
        // effect on the views, because only 0x4 is acted on.
        mDirtyFlags = 0x4L;
    }
    titleBarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Even when this binding's own flags are zero, unapplied changes in the included title bar
    // count as pending here too.
    if (titleBarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // 16 and 34 are the generated binding ids of the handler and the view model
        if (16 == variableId) {
            setNotificationHandler((BackHandler) variable);
        }
        else if (34 == variableId) {
            setViewModel((NotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

    @Override
    public void setViewModel(@Nullable NotificationViewModel ViewModel) {
    }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titleBarBinding.setLifecycleOwner(lifecycleOwner);
  }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
      // Only invalidateAll sets this bit. A new handler sets 0x1, which does not hand the listener
      // over again, because onClick reads mNotificationHandler each time.
      if ((dirtyFlags & 0x4L) != 0) {

            this.titleBarBinding.setClickListener(onClickListener);
      }
        // Runs the title bar's own pending bindings after it has received the listener, so it
        // applies the new listener in this same pass.
        executeBindingsOn(titleBarBinding);
  }
  // callback impls
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // notificationHandler != null
    boolean notificationHandlerJavaLangObjectNull = false;
    // notificationHandler
    BackHandler notificationHandler = mNotificationHandler;



    // The handler is read at click time; if none is set, the click is ignored.
    notificationHandlerJavaLangObjectNull = (notificationHandler) != (null);
    if (notificationHandlerJavaLangObjectNull) {


        notificationHandler.handleBack();
    }
  }
  @Override
  public void setNotificationHandler(@Nullable BackHandler NotificationHandler) {
    this.mNotificationHandler = NotificationHandler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
}

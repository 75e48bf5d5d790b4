/*
 * Connects the about screen's views to a click handler and a view module. The setters store these
 * objects and set dirty bits. executeBindings later puts the module's version text on the title,
 * and it wires the click listeners only on a full rebind. The included title bar binding is
 * invalidated, checked for pending work, given the lifecycle owner and executed together with this
 * one, so the two stay in step. No observable fields are tracked, so a rebind only follows a
 * setter or invalidateAll.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.about.AboutActivity;
import com.dalveren.foody.driver.about.AboutViewModule;
import com.dalveren.foody.driver.widgets.BadgeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vn.foody.delivery.R;
import app.callback.UnitClickListener;

/**
 * Binds the about screen. The five callbacks route by source id into onClick and onUnitAction,
 * which read listener or module only when a click arrives, so replacing either needs no view
 * rebind.
 */
public class AboutBindingImpl extends AboutBinding implements ClickListener.ClickCallback, UnitClickListener.UnitClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final Function0 mCallback4;
    @Nullable
    public final View.OnClickListener mCallback2;
    // dirty flags: bit 0 listener, bit 1 module, bit 2 full rebind
    public long mDirtyFlags = -1L;

    static {
        // Eight binding slots in total. The include sits under the view in slot 0, and its binding
        // lands in slot 5. The two id-only views from viewsWithIds fill slots 6 and 7.
        includedLayouts = new IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[]{"base_title_bar"}, new int[]{5}, new int[]{R.layout.base_title_bar});

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.update_badge_view, 6);
        viewsWithIds.put(R.id.cache_size, 7);
    }

    @NonNull
    public final LinearLayout containerLayout;
    @Nullable
    public final BaseTitleBarBinding baseTitleBar;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final RobotoTextView titleText;

    public AboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    public AboutBindingImpl(DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        // The 0 declares no observed local fields, which is why onFieldChange can always return
        // false. Slots 3, 7 and 6 go to views held by the superclass.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[3]
                , (RobotoTextView) bindings[7]
                , (BadgeView) bindings[6]
        );
        // Clearing the tags removes the binding markers that mapBindings matched on to find these
        // views.
        this.rootLayout.setTag(null);
        this.baseTitleBar = (BaseTitleBarBinding) bindings[5];
        setContainedBinding(this.baseTitleBar);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.titleText = (RobotoTextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 4);
        mCallback5 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 2);
        mCallback4 = new UnitClickListener(this, 3);
        mCallback2 = new ClickListener(this, 1);
        // Replaces the -1 start value with the full-rebind bit alone, so the first executeBindings
        // wires every listener and reads the version text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of or-ing drops any pending listener or module bits, because bit 2
            // already covers everything executeBindings does.
            mDirtyFlags = 4L;
        }
        // The title bar keeps its own dirty state, so a full refresh reaches it only through this
        // separate call.
        baseTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as pending here too, because
        // executeBindings flushes it at the end of each pass.
        if (baseTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 and 34 are the ids that the setters report through notifyPropertyChanged. Any other
        // id returns false so the caller knows this layout lacks that variable. A value of the
        // wrong type fails the cast.
        if (16 == variableId) {
            setListener((AboutActivity.ClickHandler) variable);
        } else if (34 == variableId) {
            setModule((AboutViewModule) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable AboutActivity.ClickHandler Listener) {
        this.listener = Listener;
        synchronized (this) {
            // Bit 0 changes no view in executeBindings, since the listener is read at click time.
            // It only keeps hasPendingBindings true until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setModule(@Nullable AboutViewModule Module) {
        this.module = Module;
        synchronized (this) {
            // Bit 1 falls inside mask 0x6, so a new module, or null, makes the next pass re-read
            // the version text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included title bar observe with the same lifecycle as
        // this screen.
        this.baseTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and resetting under the lock means a setter called during binding marks a
            // fresh pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String moduleGetAppVersionWithRn = null;
        AboutViewModule module = this.module;

        // Mask 0x6 covers a module change or a full rebind. For example, flags 0x2 re-read the
        // version while leaving the listeners alone. With a null module the text stays null, and
        // bindAppVersion still receives it.
        if ((dirtyFlags & 0x6L) != 0) {


            if (module != null) {
                moduleGetAppVersionWithRn = module.getAppVersionWithRn();
            }
        }
        // The callback objects are final and never change, so attaching them once per full rebind
        // is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            // The root and content layouts use the debounced click adapter. The logo gets a plain
            // click plus a long-click adapter that takes the Function0 callback.
            BindingAdapters.bindDebounceClickListener(this.rootLayout, mCallback1);
            this.baseTitleBar.setClickListener(mCallback2);
            this.logoImage.setOnClickListener(mCallback3);
            BindingAdapters.bindLongClick(this.logoImage, mCallback4);
            BindingAdapters.bindDebounceClickListener(this.contentLayout, mCallback5);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdapters.bindAppVersion(this.titleText, moduleGetAppVersionWithRn);
        }
        // Runs the included title bar's pending bindings in the same pass, after this binding's
        // own views.
        executeBindingsOn(baseTitleBar);
    }
    // Listener Callback
    @Override
    public final void onClick(int sourceId, View view) {
        AboutActivity.ClickHandler listener = this.listener;
        AboutViewModule module = this.module;
        boolean listenerJavaLangObjectNull = false;
        boolean moduleJavaLangObjectNull = false;

        // A null listener or module turns the matching click into a no-op. Source ids not listed
        // fall through with no action.
        switch (sourceId) {
            case 2: {

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onClearCacheClick();
                }
                break;
            }
            case 4: {

                moduleJavaLangObjectNull = (module) != (null);
                if (moduleJavaLangObjectNull) {


                    module.onVersionUpdateClicked();
                }
                break;
            }

            case 1: {

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onBackClick();
                }
                break;
            }

            case 5: {

                moduleJavaLangObjectNull = (module) != (null);
                if (moduleJavaLangObjectNull) {


                    module.onClearCacheClicked();
                }
                break;
            }
        }
    }
    @Override
    public final Unit onUnitAction(int sourceId) {
        // sourceId is not read. The only UnitClickListener created here is mCallback4, which is
        // bound to the logo long click.
        AboutActivity.ClickHandler listener = this.listener;

        boolean listenerJavaLangObjectNull = false;


        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onReportLogClick();
        }
        return null;
    }
}

/*
 * Binds a map-app choice screen made of a radio group driven by a view model and an included title
 * bar whose two buttons call back into a handler. Each setter stores its variable, ORs a bit into
 * dirtyFlags and requests a rebind. executeBindings then clears the flags under the lock, pushes
 * only the parts whose bits were set, and finishes with the included title bar. Title bar clicks
 * come back through ClickListener with source 1 or 2, and onClick dispatches them to the handler
 * as it stands at click time.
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
import com.dalveren.foody.driver.setting.NavigationSettingsActivity;

import driver.settings.MapAppViewModel;
import vn.foody.delivery.R;

public class NavigationSettingsBindingImpl extends NavigationSettingsBinding implements ClickListener.ClickCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    @Nullable
    public final BaseTitleBarBinding titleBarBinding;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RadioGroup radioGroup;
    @Nullable
    public final View.OnClickListener googleSelectedListener;
    @Nullable
    public final View.OnClickListener wazeSelectedListener;
    /**
     * Bit 1 is the handler, bit 2 the view model and bit 4 a full invalidation; invalidateAll
     * overwrites the initial -1 before the first pass.
     */
    public long dirtyFlags = -1L;

    public NavigationSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the container, 1 the radio group, 2 the included title bar binding, and
        // 3 and 4 the two radio buttons found through VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    public NavigationSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RobotoRadioButton)bindings[3], (RobotoRadioButton)bindings[4]);
        this.titleBarBinding = (BaseTitleBarBinding)bindings[2];
        this.setContainedBinding(this.titleBarBinding);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag((Object)null);
        this.radioGroup = (RadioGroup)bindings[1];
        this.radioGroup.setTag((Object)null);
        this.setRootTag(root);
        // Source ids 1 and 2 are the values onClick switches on: 1 ends in handler.onBack and 2 in
        // handler.onConfirm.
        this.googleSelectedListener = new ClickListener(this, 1);
        this.wazeSelectedListener = new ClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        // Invalidating the title bar as well makes the next pass rebind it from scratch.
        this.titleBarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included title bar counts as pending for this binding even when its
        // own flags are clear.
        if (this.titleBarBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            this.setHandler((NavigationSettingsActivity.BackActions)variable);
        } else if (34 == variableId) {
            this.setViewModel((MapAppViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable MapAppViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable NavigationSettingsActivity.BackActions Handler) {
        this.handler = Handler;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MapAppViewModel viewModel = this.viewModel;
        int checkedRadioId = 0;
        // Mask 6 covers the view model bit and full invalidation. For example, setViewModel alone
        // leaves the flags at 2: 2 & 6 is non-zero, so the radio group is updated, while 2 & 4 is
        // zero, so the title bar listeners are not reassigned. A handler-only change (bit 1)
        // updates nothing here, because the handler is read only when a click arrives.
        long dirtyFlagsOrDefault = dirtyFlags & 6L;
        if (dirtyFlagsOrDefault != 0L && viewModel != null) {
            // With a null view model the checked id stays 0.
            checkedRadioId = viewModel.getCheckedRadioId();
        }

        if ((dirtyFlags & 4L) != 0L) {
            this.titleBarBinding.setClickListener(this.googleSelectedListener);
            this.titleBarBinding.setRightClickListener(this.wazeSelectedListener);
            this.titleBarBinding.setShowRight(Boolean.TRUE);
        }

        if (dirtyFlagsOrDefault != 0L) {
            RadioGroupBindingAdapter.setCheckedButton(this.radioGroup, checkedRadioId);
            // The view model itself is installed as the group's checked-change listener, with no
            // inverse-binding listener.
            RadioGroupBindingAdapter.setListeners(this.radioGroup, viewModel, null);
        }

        // This runs after the setters above so that the title bar applies the listeners just
        // assigned within the same pass.
        executeBindingsOn(this.titleBarBinding);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean handlerIsNotNullJavaLangObjectNull;
        switch(sourceId) {
        case 1:
            // A null handler makes the click a no-op, and ids other than 1 and 2 fall through the
            // switch and do nothing.
            handlerIsNotNullJavaLangObjectNull = this.handler != null;
            if (handlerIsNotNullJavaLangObjectNull) {
                this.handler.onBack();
            }
            break;
        case 2:
            handlerIsNotNullJavaLangObjectNull = this.handler != null;
            if (handlerIsNotNullJavaLangObjectNull) {
                this.handler.onConfirm();
            }
        }

    }

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // Slot 0, the container, includes base_title_bar, whose binding is placed in slot 2.
        INCLUDES.setIncludes(0, new String[]{"base_title_bar"}, new int[]{2}, new int[]{R.layout.base_title_bar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.rb_google, 3);
        VIEW_IDS.put(R.id.rb_waze, 4);
    }
}

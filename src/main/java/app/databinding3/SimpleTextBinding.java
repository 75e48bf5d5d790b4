/*
 * Binds a text row to a PfbItem and a Listener. The text view shows the item's name, and a click
 * on the container passes the current item to the listener's setController. Setters set dirty bits
 * and request a rebind, and executeBindings reads and clears the bits under the lock before
 * updating only what changed. The constructor maps both views, creates one ClickListener and calls
 * invalidateAll, so the first pass attaches the click handler and sets the text.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;
import app.listener.Listener;
import app.pfb.model.PfbItem;

public class SimpleTextBinding extends TextItemBinding implements ClickListener.ClickCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks the model, 0x2 the item and 0x4 invalidate-all. The field starts as all ones,
     * so a pass is pending before any setter runs.
     */
    public long dirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout container;
    // listeners
    @Nullable
    public final View.OnClickListener clickListener;

    public SimpleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the view count: index 0 is the root LinearLayout and index 1 is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public SimpleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields nothing here is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // model and item are read when the click happens, so it always uses the latest values.
        // With no model the click is ignored; a null item is still passed on.
        Listener presenter = model;
        PfbItem item = this.item;
        if (presenter != null) {
            presenter.setController(item);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setModel((Listener) variable);
        } else if (14 == variableId) {
            setItem((PfbItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable Listener Presenter) {
        this.model = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable PfbItem Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // 0x4 alone selects both blocks in executeBindings.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String itemName = null;
        PfbItem item = this.item;

        // Example: dirty bits 0x2 update only the text, 0x4 also attaches the listener, and a null
        // item sets null text.
        if ((dirtyFlags & 0x6L) != 0L) {
            if (item != null) {
                itemName = item.getName();
            }
        }

        if ((dirtyFlags & 0x4L) != 0L) {
            // Attached only on invalidate-all; the listener is final and looks up model and item
            // each time it fires.
            BindingAdapters.bindDebounceClickListener(this.container, this.clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.textView, itemName);
        }
    }
}

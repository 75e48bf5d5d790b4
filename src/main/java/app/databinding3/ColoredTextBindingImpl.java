/*
 * Binds a text string and an enabled flag onto a text view and an indicator view, and recolors or
 * hides parts of the row by that flag. Each setter stores its value, raises a dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits under the object lock and
 * touches only the views whose inputs changed. Bit 0x1 is text, 0x2 is enabled and 0x4 is the full
 * refresh set by invalidateAll, which the constructor calls so that the first pass applies
 * everything.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import adapters.BindingAdapters;
import vn.foody.delivery.R;

public class ColoredTextBindingImpl extends TextValueBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // State
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View indicatorView;
    public ColoredTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three slots from the layout: 0 is the root, 1 is the text view and 2 is the
        // indicator, with no includes and no views found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ColoredTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RobotoTextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag each view carried so that mapBindings could locate it.
        this.rootLayout.setTag(null);
        this.indicatorView = (View) bindings[2];
        this.indicatorView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone marks everything stale, because
                // executeBindings tests 0x6 and 0x5 and both of them include it.
                mDirtyFlags = 0x4L;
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
        // Variable id 25 carries the text and 28 the enabled flag; any other id returns false so
        // the caller knows it was not handled.
        if (25 == variableId) {
            setText((String) variable);
        }
        else if (28 == variableId) {
            // A value that is not a Boolean throws ClassCastException here.
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable String text) {
        this.mText = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.mEnabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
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
        String text = mText;
        Boolean enabled = mEnabled;
        int indicatorVisibility = 0;
        // Nonzero when enabled changed or after invalidateAll.
        long enabledDirty = dirtyFlags & 0x6L;
        boolean enabledValue;
        int textColor;

        if (enabledDirty != 0) {
                // safeUnbox turns a null Boolean into false, so an unset flag renders as disabled.
                enabledValue = ViewDataBinding.safeUnbox(enabled);
            if (enabledDirty != 0) {
                if (enabledValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // Example: enabled true gives the brand color and leaves the indicator visible
                // (0); false or null gives black87 and GONE.
                textColor = ViewDataBinding.getColorFromResource(textView, enabledValue ? R.color.brand : R.color.black87);
                if (!enabledValue) {
                    indicatorVisibility = View.GONE;
                }
        } else {
            // These defaults are never applied, because the view updates below run only under the
            // same 0x6 condition.
            enabledValue = false;
            textColor = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.indicatorView.setVisibility(indicatorVisibility);
            this.textView.setTextColor(textColor);
            BindingAdapters.bindSelectorTextView(this.textView, enabledValue);
        }
        // Text is rewritten only when text changed (0x1) or on a full refresh (0x4); toggling
        // enabled on its own leaves the text untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }
    /* flag mapping flag 0 (0b1L): text */
    /* flag mapping flag 1 (0b10L): enabled */
}

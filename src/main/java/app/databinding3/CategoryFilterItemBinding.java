/*
 * Binds one text view in a category filter item to a name string and an enabled Boolean. Each
 * setter stores its value, ORs a bit into mDirtyFlags, notifies the property id and requests a
 * rebind. executeBindings then takes and clears those bits under the object lock and updates only
 * the parts of the view whose inputs changed. The enabled value chooses between brand-colored text
 * on the selected background and black text on the unselected background, and the name becomes the
 * view's text.
 */
package app.databinding3;

import android.view.View;

import vn.foody.delivery.R;

public class CategoryFilterItemBinding extends NameToggleBinding {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts and no views that have an id but no expression, so
        // mapBindings finds only the one bound view.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    public final com.dalveren.android.base.roboto.widget.RobotoTextView titleText;

    public CategoryFilterItemBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count of 1 sizes the bindings array, and slot 0 holds the title text view that the
        // other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public CategoryFilterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.titleText = (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[0];
        // The tag is needed only to find the view while mapping, so it is cleared once the view is
        // stored in the field.
        this.titleText.setTag(null);
        setRootTag(root);
        // The first executeBindings therefore applies the name, the color and the background
        // together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It falls inside both the 0x6 mask used for color
                // and background and the 0x5 mask used for text, so one full invalidation
                // refreshes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the view is out of date, including the -1 the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the name and 28 is enabled. Any other id returns false, and a value of
        // the wrong type throws ClassCastException at the cast.
        if (6 == variableId) {
            setName((String) variable);
        }
        else if (28 == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setName(@androidx.annotation.Nullable String Name) {
        this.name = Name;
        synchronized(this) {
            // This sets only bit 0x1, which reaches only the 0x5 text check, so the color and
            // background are not recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@androidx.annotation.Nullable Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            // Bit 0x2 matches only the 0x6 mask, so only the color and background are recomputed
            // and the text is left alone.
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
            // The flags are copied and zeroed under the lock, so a setter that runs during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = this.name;
        java.lang.Boolean enabled = this.enabled;
        boolean enabledBoolean = false;
        android.graphics.drawable.Drawable titleTextTextViewAndroidDrawableNullTitleTextTextViewAndroidDrawableEnabledDrawableTitleTextTextViewAndroidDrawableDisabledDrawable = null;
        int titleTextTextViewAndroidColorBrandTitleTextTextViewAndroidColorBlack = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null Boolean leaves enabledBoolean false, which gives black text and the
                // unselected background.
                if (enabled != null) {
                    // read enabled.booleanValue()
                    enabledBoolean = enabled.booleanValue();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(enabledBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


            // read enabled.booleanValue() ? @color/brand : @color/black
            titleTextTextViewAndroidColorBrandTitleTextTextViewAndroidColorBlack = ((enabledBoolean) ? (getColorFromResource(titleText, R.color.brand)) : (getColorFromResource(titleText, R.color.black)));
            // read enabled.booleanValue() ? @drawable/bg_category_filter_item_selected : @drawable/bg_category_filter_item_unselected
            titleTextTextViewAndroidDrawableNullTitleTextTextViewAndroidDrawableEnabledDrawableTitleTextTextViewAndroidDrawableDisabledDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(titleText.getContext(), (enabledBoolean) ? R.drawable.bg_category_filter_item_selected : R.drawable.bg_category_filter_item_unselected);
        }
        // For example, after setEnabled(true) the flags are 0x2, and 0x2 & 0x6 is non-zero, so the
        // selected background and brand color are applied while the text stays as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, titleTextTextViewAndroidDrawableNullTitleTextTextViewAndroidDrawableEnabledDrawableTitleTextTextViewAndroidDrawableDisabledDrawable);
            this.titleText.setTextColor(titleTextTextViewAndroidColorBrandTitleTextTextViewAndroidColorBlack);
        }
        // After invalidateAll the flags are 0x4, which passes both this check and the one above.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, name);
        }
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): enabled
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Fills a chat notification card with the title and message strings of a V5ChatMsgNotifyData
 * object, shown in two text views inside a CardView root. setNotifyData stores the object, sets
 * bit 0x1 and requests a rebind. executeBindings reads both strings whenever that bit or the
 * full-refresh bit 0x2 is set, and writes them through the text binding adapter.
 */
package app.databinding3;

import android.view.View;

import com.dalveren.foody.driver.im.data.V5ChatMsgNotifyData;

public class ChatMsgNotifyBinding extends V5ChatMsgNotifyBinding {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView cardView;

    public ChatMsgNotifyBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // There are three mapped slots. Slot 0 is the card, and slots 2 and 1 are passed in that
        // order to the superclass's two text view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ChatMsgNotifyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[2]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[1]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, and it is covered by the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 belongs to this binding, and every other id returns false.
        if (7 == variableId) {
            setNotifyData((V5ChatMsgNotifyData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotifyData(@androidx.annotation.Nullable V5ChatMsgNotifyData NotifyData) {
        this.notifyData = NotifyData;
        synchronized(this) {
            // Setting the same object again still marks it dirty and rebinds, so data changed in
            // place shows up after it is set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        V5ChatMsgNotifyData notifyData = this.notifyData;
        java.lang.String notifyDataTitle = null;
        java.lang.String notifyDataMsg = null;

            if ((dirtyFlags & 0x3L) != 0) {

                    // If the data is null, both strings stay null and both views are given null
                    // text.
                    if (notifyData != null) {
                        // read notifyData.title
                        notifyDataTitle = notifyData.getTitle();
                        // read notifyData.msg
                        notifyDataMsg = notifyData.getMsg();
                    }
            }
        // The two views are always written together, because there is only one bit for the whole
        // data object.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, notifyDataMsg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, notifyDataTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): notifyData
        flag 1 (0x2L): null
    flag mapping end*/
}

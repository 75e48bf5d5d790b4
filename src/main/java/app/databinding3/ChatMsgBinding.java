/*
 * Binds a chat notification card, a card view holding two text views filled from a
 * ChatMsgNotifyData object. Setting the data through setVariable or setNotifyData records a dirty
 * bit and requests a rebind. executeBindings later copies and clears the bits under the object
 * lock and pushes the data's strings into the text views. The binding observes no live fields, so
 * a refresh comes only from setting the data or from invalidating everything.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.im.data.ChatMsgNotifyData;

public class ChatMsgBinding extends ChatNotifyBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final CardView cardView;
    /**
     * Bit 0x1 marks new notify data and bit 0x2 a full refresh; the field starts at -1 so every
     * bit is pending until the constructor's invalidateAll narrows it to 0x2.
     */
    public long dirtyFlags = -1L;

    public ChatMsgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * bindings comes from mapBindings over three views with no included layouts and no extra id
     * table; index 0 is the card root, and indexes 2 and 1 go to the parent constructor in that
     * order.
     */
    public ChatMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (RobotoTextView) bindings[2]
              , (RobotoTextView) bindings[1]
        );
        this.cardView =  (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        // Only variable id 7 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (7 == variableId) {
            setNotifyData((ChatMsgNotifyData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNotifyData(@Nullable ChatMsgNotifyData NotifyData) {
        this.mNotifyData = NotifyData;

        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String notifyDataGetTitle = null;
        String notifyDataGetMsg = null;
        // When the data is null both strings stay null, so both text views are given null text
        // instead of keeping what they showed before.
        ChatMsgNotifyData notifyData = this.mNotifyData;

        if ((dirtyFlags & 0x3L) != 0) {

                if (notifyData != null) {
                    notifyDataGetTitle = notifyData.getTitle();
                    notifyDataGetMsg = notifyData.getMsg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.titleText, notifyDataGetMsg);
                TextViewBindingAdapter.setText(this.contentText, notifyDataGetTitle);
        }
    }
}

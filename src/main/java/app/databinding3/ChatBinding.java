/*
 * Connects a chat screen layout to a ChatViewModel, where the only behaviour is forwarding clicks
 * on the avatar and the subtitle to the view model. The constructor maps eleven view slots and
 * builds two click listeners, then invalidates. executeBindings attaches those listeners only when
 * the full-invalidation bit is set. The dirty-flag bitmask is shared between threads and is read
 * and written only under synchronized(this). onClick reads mViewModel when the click happens, so
 * replacing the view model needs no rebind for clicks to reach the new one.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.im.business.ChatViewModel;
import com.dalveren.foody.driver.im.view.ChatFrameLayout;
import com.dalveren.foody.driver.im.view.ChatRecyclerView;
import com.dalveren.foody.driver.im.view.ChatSendView;

import adapters.BindingAdapters;
import vn.foody.delivery.R;

public class ChatBinding extends ChatFragmentBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Holds the ids of views found by id, each with its slot in the bindings array; slots 0 to
        // 2 are missing here because those are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_head_container, 3);
        sViewsWithIds.put(R.id.fl_content_root, 4);
        sViewsWithIds.put(R.id.rv_content, 5);
        sViewsWithIds.put(R.id.barrier_send_view_and_end_view, 6);
        sViewsWithIds.put(R.id.ly_chat_send_view, 7);
        sViewsWithIds.put(R.id.ll_chat_end_view_container, 8);
        sViewsWithIds.put(R.id.tv_chat_end_tip, 9);
        sViewsWithIds.put(R.id.quick_reply_container, 10);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public ChatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the slot count, covering indices 0 through 10 used by the casts in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes,
            sViewsWithIds));
    }

    public ChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the slot index for that view; a local field count of 0 means
        // nothing is observed, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0, (Barrier) bindings[6],
            (ConstraintLayout) bindings[0],
            (ChatFrameLayout) bindings[4],
            (FrameLayout) bindings[3], (ImageView) bindings[2],
            (LinearLayout) bindings[8], (ChatSendView) bindings[7],
            (FrameLayout) bindings[10],
            (ChatRecyclerView) bindings[5],
            (TextView) bindings[9],
            (TextView) bindings[1]);
        // Clears the tags on the three views that mapBindings located by tag, so those tags are
        // free for other use.
        this.chatRoot.setTag(null);
        this.chatAvatar.setTag(null);
        this.chatSubtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 2);
        // Source ids 2 and 1 are the values onClick switches on; both listeners must exist before
        // invalidateAll so executeBindings attaches non-null callbacks.
        mCallback0 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending 0x1; this changes nothing because
            // executeBindings tests only 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, so a caller can tell that the variable does not belong
        // to this layout.
        if (33 == variableId) {
            setViewModel((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 alone does not re-run anything in executeBindings; the new view model still
            // takes effect because onClick reads the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so bits set while binding runs are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setViewModel the flags are 0x1, and 0x1 & 0x2 is 0, so the listeners
        // are not attached again; only invalidateAll re-attaches them.
        if ((dirtyFlags & 0x2L) != 0) {


                BindingAdapters.bindDebounceClickListener(this.chatAvatar, mCallback1);




                BindingAdapters.bindDebounceClickListener(this.chatSubtitleText, mCallback0);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Reads the field once, so the null check and the call below use the same instance.
        ChatViewModel viewModel = mViewModel;
        switch(sourceId) {
            // Both sources make the same call with the clicked view, so the view model tells the
            // avatar and subtitle apart by the view; with no view model the click is dropped.
            case 2: {
                if ((viewModel) != (null)) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                if ((viewModel) != (null)) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback0;
}

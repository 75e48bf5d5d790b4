/*
 * Binds a DownloadSingleTaskActivity as the task variable and routes clicks on two buttons to it.
 * Both buttons share one ClickListener.ClickCallback, this class, with source id 2 for
 * resumeButton and 1 for cancelButton, and onClick switches on that id to call pauseOrResume or
 * showDialog. executeBindings only attaches the listeners, on the full invalidation pass marked by
 * bit 0x2. A new task sets bit 0x1 but changes no view, since onClick reads the task field at
 * click time.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.foody.driver.test.download.DownloadSingleTaskActivity;


import vn.foody.delivery.R;

public class DownloadSingleTaskBindingImpl extends DownloadSingleTaskBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views at slots 3 to 5 are found by id; slots 0 to 2, the root and the two buttons, are
        // read from the same 6-slot array in the constructor.
        sViewsWithIds.put(R.id.statusTv, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.actionView, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    // state
    public long mDirtyFlags = -1L;
    public DownloadSingleTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DownloadSingleTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.resumeButton.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new app.callback.ClickListener(this, 2);
        mCallback3 = new app.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the setup bit is set, so the next bind attaches the click listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the id for the task variable; any other id returns false.
        if (16 == variableId) {
            setTask((DownloadSingleTaskActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(@Nullable DownloadSingleTaskActivity Task) {
        this.task = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
        // Listeners are set once per full invalidation; setTask alone, bit 0x1, updates nothing
        // here.
        if ((dirtyFlags & 0x2L) != 0) {

            this.resumeButton.setOnClickListener(mCallback4);
            this.cancelButton.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // task != null
        boolean taskJavaLangObjectNull = false;
        // task
        DownloadSingleTaskActivity task = this.task;
        // Source ids match those given to the listeners in the constructor; an unknown id does
        // nothing.
        switch(sourceId) {
            case 2: {

                // A click before any task is set does nothing, here and in the cancel case.
                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {

                    task.pauseOrResume();
                }
                break;
            }
            case 1: {

                taskJavaLangObjectNull = (task) != (null);
                if (taskJavaLangObjectNull) {

                    task.showDialog();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): task
        flag 1 (0x2L): null
    flag mapping end*/
}

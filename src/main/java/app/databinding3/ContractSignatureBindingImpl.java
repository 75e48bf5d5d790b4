/*
 * Wires a contract signature screen: a confirm button, a close icon, and an included title bar
 * binding whose click listener acts as the clear action. Click listeners with source ids 1 to 3
 * call the ViewHandler's confirm, back and erase methods. setHandler stores the handler, while the
 * view-model setter has an empty body. Invalidation, the pending-bindings check, the lifecycle
 * owner and binding execution are all passed on to the included title bar binding, whose changes
 * are watched as local field 0.
 */
package app.databinding3;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import vn.foody.delivery.R;

public class ContractSignatureBindingImpl extends ContractSignatureBinding implements app.callback.ClickListener.ClickCallback {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is one include under root view 0: base_title_bar goes into slot 3. The six-slot
        // array also holds the id-only views at slots 4 and 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"base_title_bar"},
            new int[] {3},
            new int[] {R.layout.base_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_description, 4);
        sViewsWithIds.put(R.id.signature_pad, 5);
    }
    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener cancelClickListener;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener confirmClickListener;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener clearClickListener;

    public ContractSignatureBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ContractSignatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the included title bar, which is observed so that its
        // changes reach onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1
            , (com.dalveren.android.base.roboto.widget.RobotoButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.dalveren.foody.driver.ui.SignaturePadView) bindings[5]
            , (BaseTitleBarBinding) bindings[3]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[4]
            );
        this.confirmButton.setTag(null);
        this.closeIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.cancelClickListener = new app.callback.ClickListener(this, 2);
        this.confirmClickListener = new app.callback.ClickListener(this, 1);
        this.clearClickListener = new app.callback.ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit.
                mDirtyFlags = 0x8L;
        }
        // The included binding must be invalidated as well, or its views would keep old values
        // after a full refresh.
        signatureBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending if either this binding or the included one still has work.
        if (signatureBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            // Variable id 16 is the handler and 33 is the view model, and any other id returns
            // false.
            setHandler((com.dalveren.foody.driver.contract.signature.ContractSignatureActivity.ViewHandler) variable);
        }
        else if (33 == variableId) {
            setViewModel((com.dalveren.foody.driver.contract.signature.ContractSignatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@androidx.annotation.Nullable com.dalveren.foody.driver.contract.signature.ContractSignatureActivity.ViewHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // onClick reads the handler when a click happens, so bit 0x2 changes no view in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable com.dalveren.foody.driver.contract.signature.ContractSignatureViewModel ViewModel) {
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included binding gets the same owner, so any lifecycle-aware observation inside it
        // follows this screen's lifecycle.
        signatureBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((BaseTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(BaseTitleBarBinding TitleBar, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and reports a change. Any other property id returns false
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners and the title bar's showRight value are set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.confirmButton.setOnClickListener(confirmClickListener);
            this.closeIcon.setOnClickListener(cancelClickListener);
            this.signatureBinding.setClickListener(clearClickListener);
            this.signatureBinding.setShowRight(false);
        }
        // The included binding runs after the values above are set on it, so they take effect in
        // the same pass.
        executeBindingsOn(signatureBinding);
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        final com.dalveren.foody.driver.contract.signature.ContractSignatureActivity.ViewHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // With a null handler, every click does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {





            switch(sourceId) {
                case 1: {
                    handler.onConfirmClicked();
                    break;
                }
                case 2: {
                    handler.onBackClicked();
                    break;
                }
                case 3: {
                    handler.onEraseClicked();
                    break;
                }
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): signatureBinding
        flag 1 (0x2L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}

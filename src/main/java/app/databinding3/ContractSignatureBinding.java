/*
 * Holds the views of a contract signature layout, including a SignaturePadView and an included
 * title bar binding, plus a bindable ViewHandler. The constructor stores each view and registers
 * the title bar as a contained binding. Subclasses supply the setters for the handler and for a
 * ContractSignatureViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoButton;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.contract.signature.ContractSignatureActivity;
import com.dalveren.foody.driver.contract.signature.ContractSignatureViewModel;
import com.dalveren.foody.driver.ui.SignaturePadView;

public abstract class ContractSignatureBinding extends ViewDataBinding {
    @NonNull
    public final RobotoButton confirmButton;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final SignaturePadView signaturePad;
    @NonNull
    public final BaseTitleBarBinding signatureBinding;
    @NonNull
    public final RobotoTextView hintText;

    /**
     * Returned by getHandler; it is null until a subclass's setHandler stores one.
     */
    @Bindable
    public ContractSignatureActivity.ViewHandler mHandler;

    public ContractSignatureBinding(Object _bindingComponent, View _root, int _localFieldCount, RobotoButton confirmButton, AppCompatImageView closeIcon, SignaturePadView signaturePad, BaseTitleBarBinding signatureBinding, RobotoTextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.closeIcon = closeIcon;
        this.signaturePad = signaturePad;
        this.signatureBinding = signatureBinding;
        // Makes signatureBinding a child of this binding, so its pending bindings run as part of
        // this binding's pass.
        setContainedBinding(this.signatureBinding);
        this.hintText = hintText;
    }

    public abstract void setHandler(@Nullable ContractSignatureActivity.ViewHandler handler);

    /**
     * No view model field is declared here, so storing the value is left to the subclass.
     */
    public abstract void setViewModel(@Nullable ContractSignatureViewModel viewModel);

  @Nullable
  public ContractSignatureActivity.ViewHandler getHandler() {
    return mHandler;
  }
}

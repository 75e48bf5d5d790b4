/*
 * Abstract data binding for a receipt upload screen. It holds the container, the cancel, upload
 * and retake buttons, the receipt image, separate content and empty-state layouts, and an included
 * title bar binding. It also has two bindable variables, a view model and a click handler, whose
 * setters subclasses implement.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoButton;
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptActivity;
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptViewModel;
import com.dalveren.foody.driver.widgets.CommonButton;

public abstract class UploadReceiptBaseBinding extends ViewDataBinding {
  @Bindable
  public UploadReceiptViewModel mViewModel;

  @Bindable
  public UploadReceiptActivity.ClickHandler mHandler;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RobotoButton btnCancel;

  @NonNull
  public final CommonButton btnUpload;

  @NonNull
  public final RobotoButton btnRetake;

  @NonNull
  public final ImageView ivReceipt;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final BaseTitleBarBinding includedTitle;

  /**
   * A subclass must pass the views in this parameter order, since each one is assigned by
   * position.
   */
  public UploadReceiptBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContainer, RobotoButton btnCancel, CommonButton btnUpload,
      RobotoButton btnRetake, ImageView ivReceipt, ConstraintLayout clContent,
      ConstraintLayout clEmpty, BaseTitleBarBinding includedTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.btnCancel = btnCancel;
    this.btnUpload = btnUpload;
    this.btnRetake = btnRetake;
    this.ivReceipt = ivReceipt;
    this.clContent = clContent;
    this.clEmpty = clEmpty;
    this.includedTitle = includedTitle;
    // Registers the included title bar binding as contained in this one, which links its binding
    // passes to this binding.
    setContainedBinding(this.includedTitle);
  }

  public abstract void setViewModel(@Nullable UploadReceiptViewModel viewModel);

  public abstract void setHandler(@Nullable UploadReceiptActivity.ClickHandler handler);

  @Nullable
  public UploadReceiptViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public UploadReceiptActivity.ClickHandler getHandler() {
    return mHandler;
  }
}

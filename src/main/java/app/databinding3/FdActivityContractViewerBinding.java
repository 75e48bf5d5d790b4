/*
 * Binds a contract viewer screen: a PDF view, five action buttons, an included title bar, a
 * processing overlay and two text views, all under one ConstraintLayout root. inflate builds the
 * view tree from the layout and hands it to bind. bind looks each required view up by id in a
 * fixed order and either builds the binding or fails on the first view it cannot find. The
 * included title bar is wrapped in its own binding rather than kept as a raw view.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.dalveren.android.base.roboto.widget.RobotoButton;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class FdActivityContractViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RobotoButton confirmButton;

  @NonNull
  public final RobotoButton rejectButton;

  @NonNull
  public final RobotoButton removeSignatureButton;

  @NonNull
  public final RobotoButton reportButton;

  @NonNull
  public final RobotoButton submitButton;

  /**
   * A nested binding over the included title view, built by BaseTitleBarBinding.bind inside bind.
   */
  @NonNull
  public final BaseTitleBarBinding baseTitleBar;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final FrameLayout processingLayout;

  @NonNull
  public final RobotoTextView descriptionText;

  @NonNull
  public final RobotoTextView generatingText;

  @NonNull
  public final PDFView pdfView;

  public FdActivityContractViewerBinding(@NonNull ConstraintLayout root,
      @NonNull RobotoButton confirmButton, @NonNull RobotoButton rejectButton,
      @NonNull RobotoButton removeSignatureButton, @NonNull RobotoButton reportButton,
      @NonNull RobotoButton submitButton, @NonNull BaseTitleBarBinding baseTitleBar,
      @NonNull LinearLayout actionLayout, @NonNull FrameLayout processingLayout,
      @NonNull RobotoTextView descriptionText, @NonNull RobotoTextView generatingText,
      @NonNull PDFView pdfView) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.rejectButton = rejectButton;
    this.removeSignatureButton = removeSignatureButton;
    this.reportButton = reportButton;
    this.submitButton = submitButton;
    this.baseTitleBar = baseTitleBar;
    this.actionLayout = actionLayout;
    this.processingLayout = processingLayout;
    this.descriptionText = descriptionText;
    this.generatingText = generatingText;
    this.pdfView = pdfView;
  }

  /**
   * Returns the same ConstraintLayout that bind cast from the inflated view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FdActivityContractViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FdActivityContractViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so it can build layout params from it, but attach is always
    // false. Attaching is then done by hand so that bind still receives the new root rather than
    // the parent. With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fd_activity_contract_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FdActivityContractViewerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, for the error message
    int id;
    // Every null lookup breaks out of this block to the throw below. The return inside runs only
    // if all eleven lookups find their view.
    missingId: {
      id = R.id.btn_confirm;
      RobotoButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      RobotoButton rejectButton = rootView.findViewById(id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.btn_remove_signature;
      RobotoButton removeSignatureButton = rootView.findViewById(id);
      if (removeSignatureButton == null) {
        break missingId;
      }

      id = R.id.btn_report;
      RobotoButton reportButton = rootView.findViewById(id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      RobotoButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.contract_update_base_title;
      // Kept as a plain View because it is the root of an included layout whose children are
      // resolved by its own binding.
      View baseTitle = rootView.findViewById(id);
      if (baseTitle == null) {
        break missingId;
      }
      BaseTitleBarBinding baseTitleBar = BaseTitleBarBinding.bind(baseTitle);

      id = R.id.layout_action;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.layout_processing;
      FrameLayout processingLayout = rootView.findViewById(id);
      if (processingLayout == null) {
        break missingId;
      }

      id = R.id.tv_description;
      RobotoTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_generating_contract;
      RobotoTextView generatingText = rootView.findViewById(id);
      if (generatingText == null) {
        break missingId;
      }

      id = R.id.view_pdf;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FdActivityContractViewerBinding((ConstraintLayout) rootView, confirmButton,
          rejectButton, removeSignatureButton, reportButton, submitButton, baseTitleBar,
          actionLayout, processingLayout, descriptionText, generatingText, pdfView);
    }
    // Turns the failing id into its full resource name. For example, a missing R.id.view_pdf gives
    // a message ending in the package-qualified form with id/view_pdf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

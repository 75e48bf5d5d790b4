/*
 * Wraps a non-cancelable dialog with a ring progress view and a loading label; callers push
 * integer progress through setProgress and can query isShowing. show and dismiss use the context
 * stored at construction and do nothing when UsageTracker reports it invalid.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.widget.SSZMediaRingProgressView;

import app.logging3.AppLogger;
import app.media4.UsageTracker;

import res.LayoutIds;
import res.StringIds;
import res.StyleIds;
import res.ViewIds;

import app.delivery.core.util.ResourceUtils;

public class RingProgressDialog {

    public SSZMediaRingProgressView progressView;

    public Context context;

    public Dialog dialog;

    public RingProgressDialog(Context context) {
        this.context = context;
        this.dialog = createDialog(context);
    }

    public final Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, StyleIds.MediaSDKLoadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutIds.media_sdk_dialog_progress);
        // Kept as a field so setProgress can reach the view after the constructor has built the
        // dialog.
        progressView = dialog.findViewById(ViewIds.progress_view);
        RobotoTextView tvLoading = dialog.findViewById(ViewIds.tv_loading);
        // The label text comes from string resources, which replaces any text set in the layout.
        tvLoading.setText(ResourceUtils.getString(StringIds.media_sdk_loading));
        return dialog;
    }

    public void show() {
        if (dialog != null && !UsageTracker.isContextInvalid(context)) {
            try {
                dialog.show();
            } catch (Exception e) {
                AppLogger.error(e, "show SSZMediaProgressDialog error");
            }
        }
    }

    public void dismiss() {
        if (UsageTracker.isContextInvalid(context)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike show and dismiss, this does not check the context; it only reports the dialog's own
     * state.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The value is passed straight to the view without any range check, so the view decides how it
     * is scaled.
     */
    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }
}

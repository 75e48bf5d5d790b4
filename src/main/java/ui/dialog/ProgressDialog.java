/*
 * Shows a non-cancelable dialog with a progress wheel and a percentage label. show resets the
 * wheel to zero and starts it toward 0.98, and the wheel's callback rewrites the label on each
 * update. When the rounded percent reaches 100, the dialog dismisses itself and then notifies the
 * CompleteListener. show alone only drives the wheel to 98%, so completion needs the wheel to be
 * pushed further elsewhere.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import app.logging3.AppLogger;
import app.media4.UsageTracker;

import res.LayoutIds;
import res.StyleIds;
import res.ViewIds;

public class ProgressDialog {

    public final Context context;

    public Dialog dialog;

    public ProgressWheel progressWheel;

    public TextView progressNumber;

    /**
     * Assigned directly; when null, completion is not reported.
     */
    public CompleteListener listener;

    public ProgressDialog(Context context) {
        this.context = context;
        dialog = createDialog(context);
    }

    public final Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, StyleIds.MediaSDKLoadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutIds.media_sdk_progress_dialog);
        // The wheel and label fields are filled while the constructor builds the dialog, so they
        // are ready once construction returns.
        progressWheel = dialog.findViewById(ViewIds.progress_wheel);
        progressWheel.setLinearProgress(true);
        progressNumber = dialog.findViewById(ViewIds.progress_number);
        TextView proceeding = dialog.findViewById(ViewIds.proceeding);
        // Appends three dots to whatever text the layout gives this label, so text X becomes X...
        proceeding.setText(String.format("%s...", proceeding.getText()));
        ProgressWheel.ProgressCallback callback = new ProgressWheel.ProgressCallback() {
            @Override
            public void onProgressUpdate(float progress) {
                // Progress is a fraction from 0 to 1: 0.98 gives Math.round(98.0) = 98, and 100
                // only appears once progress reaches about 0.995.
                int percent = Math.round(progress * 100.0F);
                progressNumber.setText(percent + "%");
                if (percent == 100) {
                    // Dismissal comes before onComplete, so the listener runs with the dialog
                    // already closed, unless the context check skipped the dismissal.
                    dismissDialog();
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        };

        progressWheel.setCallback(callback);
        return dialog;
    }

    public void dismissDialog() {
        if (UsageTracker.isContextInvalid(context)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null && !UsageTracker.isContextInvalid(context)) {
            try {
                dialog.show();
                // The wheel jumps back to zero first so each show starts from empty, then
                // setProgress moves it toward 0.98.
                progressWheel.setInstantProgress(0f);
                progressWheel.setProgress(0.98f);
            } catch (Exception e) {
                AppLogger.error(e, "show ProgressDialog error");
            }
        }
    }

    /**
     * Writes x and y into the window's layout params and applies them again, which moves the
     * dialog.
     */
    public void setPosition(int x, int y) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }

    public interface CompleteListener {
        void onComplete();
    }
}

/*
 * Wraps a non-cancelable loading dialog built once in the constructor. show and dismissLoading use
 * the context stored at construction and do nothing when UsageTracker reports it invalid; errors
 * from showing are logged rather than thrown.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;

import app.logging3.AppLogger;
import app.media4.UsageTracker;

import res.LayoutIds;
import res.StyleIds;

public class LoadingDialog {

    public Context context;

    public Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
        this.dialog = createDialog(context);
    }

    public final Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, StyleIds.MediaSDKLoadingDialog);
        // Neither outside touches nor back close it, so it stays up until dismissLoading is
        // called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutIds.media_sdk_loading_layout);
        return dialog;
    }

    public void show() {
        if (dialog != null && !UsageTracker.isContextInvalid(context)) {
            try {
                dialog.show();
            } catch (Exception e) {
                AppLogger.error(e, "showLoadingDialog error");
            }
        }
    }

    public void dismissLoading() {
        if (UsageTracker.isContextInvalid(context)) {
            return;
        }
        // Dismisses only a dialog that is showing, so a second call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}

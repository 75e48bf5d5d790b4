package base.app.core.presentation.ui.camera;

import android.content.DialogInterface;

/** The intro dialog's cancel button: closes the camera screen without a picture. */
public final class IntroCancelListener implements DialogInterface.OnClickListener {

    private final PhotoPicker activity;

    public IntroCancelListener(PhotoPicker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}

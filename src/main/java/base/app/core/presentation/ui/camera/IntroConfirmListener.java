package base.app.core.presentation.ui.camera;

import android.content.DialogInterface;

/** The intro dialog's take-photo button: closes the intro and leaves the camera running. */
public final class IntroConfirmListener implements DialogInterface.OnClickListener {

    private final PhotoPicker activity;

    public IntroConfirmListener(PhotoPicker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

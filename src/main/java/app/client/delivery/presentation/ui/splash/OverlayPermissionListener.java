package app.client.delivery.presentation.ui.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The startup dialog's button: opens the settings where drawing over other apps is allowed. */
public class OverlayPermissionListener implements DialogInterface.OnClickListener {

    private final LogRepository activity;

    public OverlayPermissionListener(LogRepository activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), LogRepository.REQUEST_OVERLAY_PERMISSION);
    }
}

package app.delivery.core.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.delivery.core.presentation.ui.home.profile.contactinfo.ProfileInfoBaseActivity;

import com.dalveren.android.base.common.BarCodeUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

/** Draws the shipper's id query ("uid=<id>") as a QR code off the main thread and shows it on the screen. */
public final class UserIdTask extends AsyncTask<Void, Void, Bitmap> {

    public final String query;
    public final ProfileInfoBaseActivity activity;
    public final int size = ResourceUtils.dpToPx(160);

    public UserIdTask(String query, ProfileInfoBaseActivity activity) {
        this.query = query;
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            return BarCodeUtils.INSTANCE.matrixToBitmap(new MultiFormatWriter().encode(query, BarcodeFormat.QR_CODE, size, size));
        } catch (WriterException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap code) {
        if (code != null && activity.qrCodeImage != null) {
            activity.qrCodeImage.setImageBitmap(code);
        }
    }
}

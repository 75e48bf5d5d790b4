package app.delivery.core.presentation.ui.orderdetails.delivery.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.util.ResourceUtils;
import base.LoadingActivity;
import base.app.core.presentation.ui.camera.PhotoPicker;
import vn.foody.delivery.R;

/**
 * The photo reports of an order (a wrong price, a closed merchant, the bills): photos taken with
 * the app's camera screen (request 13) show side by side; the report can be sent once one is
 * there, and the screen then closes with OK (the order's screen goes on from there).
 */
public abstract class ImageReportBaseActivity extends LoadingActivity {

    public String orderCode;
    public int orderType;
    public ImageView closeButton;
    public TextView titleView;
    public TextView contentView;
    public View contentLayout;
    public View captureLayout;
    public Button sendButton;
    public LinearLayout imagesLayout;
    public final List<String> photoPaths = new ArrayList<>();
    public String takenPhotoPath;

    /** Where the report goes. */
    public abstract String reportPath();

    /** The screen's title, unless the opener names one. */
    public abstract int defaultTitle();

    public abstract int description();

    public void init() {
        titleView.setText(defaultTitle());
        contentView.setText(description());
        sendButton.setEnabled(false);
    }

    public void openCapture() {
        PhotoPicker.startForResult(this, 0, false, 13);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        takenPhotoPath = requestCode == 13 && data != null ? data.getStringExtra("intent_key_picture_path") : null;
    }

    /** A photo taken (OK) joins the report. */
    public void handleImageResult(int resultCode) {
        if (resultCode != Activity.RESULT_OK || takenPhotoPath == null) {
            return;
        }
        photoPaths.add(takenPhotoPath);
        int size = ResourceUtils.dpToPx(64f);
        ImageView photo = new ImageView(this);
        photo.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setImageBitmap(BitmapFactory.decodeFile(takenPhotoPath));
        imagesLayout.addView(photo);
        sendButton.setEnabled(true);
    }

    public void submitReport() {
        send(false);
    }

    public void send(boolean noBill) {
        sendButton.setEnabled(false);
        showLoading();
        ImageReportTask.send(this, noBill);
    }

    /** The report went (no error): the screen closes with OK; else it stays to send again. */
    public void onReportSent(Throwable error) {
        hideLoading();
        sendButton.setEnabled(!photoPaths.isEmpty());
        if (error != null) {
            Toast.makeText(this, TextUtils.isEmpty(error.getMessage()) ? getString(R.string.fd_error) : error.getMessage(),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }
}

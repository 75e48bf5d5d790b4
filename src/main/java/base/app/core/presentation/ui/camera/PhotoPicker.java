package base.app.core.presentation.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellavio.delivery.presentation.ui.camera.FdCameraActivity_;
import com.pellavio.delivery.presentation.ui.camera.FdCameraView;

/**
 * Base of the camera screen: the preview runs while the screen is in front; a taken picture is
 * shown in place of the preview with retake and send buttons.
 */
public abstract class PhotoPicker extends AppCompatActivity {

    public FrameLayout mHeaderLayout;
    public FrameLayout mainLayout;
    public FdCameraView mCameraView;
    public ImageView mPreviewImage;
    public ImageView mMaskImage;
    public ImageView mRetakeButton;
    public ImageView mTakeButton;
    public ImageView mSendButton;

    public String mPicturePath;
    public boolean mPictureConfirmed;

    public String intentValueTitle;
    public int intentValueIntroContentId;
    public int intentValueFacing;
    public boolean intentValueMaskVisible;

    /** Opens the camera screen for a photo; its file's path comes back as intent_key_picture_path. */
    public static void startForResult(Activity activity, int facing, boolean maskVisible, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FdCameraActivity_.class)
                .putExtra("facing", facing).putExtra("maskVisible", maskVisible), requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPicturePath == null) {
            mCameraView.startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraView.stopCamera();
    }

    /** A saved picture replaces the preview; null (nothing saved) leaves the screen as it is. */
    public void onPictureResult(String path) {
        if (path == null) {
            return;
        }
        mCameraView.stopCamera();
        mPreviewImage.setImageBitmap(BitmapFactory.decodeFile(path));
        mPreviewImage.setVisibility(View.VISIBLE);
        mRetakeButton.setVisibility(View.VISIBLE);
        mSendButton.setVisibility(View.VISIBLE);
        mCameraView.setVisibility(View.GONE);
        mMaskImage.setVisibility(View.GONE);
        mTakeButton.setVisibility(View.GONE);
    }
}

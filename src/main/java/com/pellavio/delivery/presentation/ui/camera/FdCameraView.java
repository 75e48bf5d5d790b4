/*
 * Drives an android.hardware.Camera inside a FrameLayout. The constructor adds a centered
 * SurfaceView whose holder reports to SurfaceCallback. startPreview opens the first camera whose
 * facing matches and, when applyParameters is set, chooses sizes, resizes the surface and starts
 * the preview. chooseParameters, layoutPreview and getDisplayOrientation all read cameraInfo, so
 * they work only after startPreview has opened a camera. stopCamera and setFacing tear the camera
 * down and reopen it, and the activity reads and writes the public previewing and takingPicture
 * flags.
 */
package com.pellavio.delivery.presentation.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.errorreport.GlobalErrorReporter;
import base.app.core.presentation.ui.camera.LargestSizeComparator;
import base.app.core.presentation.ui.camera.PreviewSizeComparator;
import base.app.core.presentation.ui.camera.SmallestSizeComparator;
import base.app.core.presentation.ui.camera.SurfaceCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FdCameraView extends FrameLayout {
    public static final String TAG = FdCameraView.class.getSimpleName();
    public Camera camera;
    public Camera.CameraInfo cameraInfo;
    /**
     * While false, startPreview only opens the camera and returns true without configuring or
     * starting a preview.
     */
    public boolean applyParameters = false;
    /**
     * Holds a Camera.CameraInfo facing value; 1 is CAMERA_FACING_FRONT, so the view starts on the
     * front camera.
     */
    public int facing = 1;
    public boolean previewing = false;
    public int rotation = 0;
    public boolean takingPicture = false;
    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;

    public interface CameraCallback {
    }

    public FdCameraView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // In the layout editor no surface is created, and dispatchDraw paints a placeholder
        // instead.
        if (!isInEditMode()) {
            this.surfaceView = new SurfaceView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The center gravity matters once layoutPreview enlarges the surface past the view.
            params.gravity = Gravity.CENTER;
            addView(this.surfaceView, params);
            this.surfaceHolder = this.surfaceView.getHolder();
            this.surfaceHolder.addCallback(new SurfaceCallback(this));
        }
    }

    public boolean startPreview() {
        // Set before success is known, so setFacing still tries to restart after a failed open.
        this.previewing = true;
        if (this.camera == null) {
            try {
                // One info object is refilled for each index, and the loop breaks right after
                // keeping it, so cameraInfo holds the opened camera's data. If no camera matches,
                // camera stays null and the method returns false.
                Camera.CameraInfo info = new Camera.CameraInfo();
                int count = Camera.getNumberOfCameras();
                int i = 0;
                while (true) {
                    if (i >= count) {
                        break;
                    }
                    Camera.getCameraInfo(i, info);
                    if (info.facing == this.facing) {
                        this.cameraInfo = info;
                        this.camera = Camera.open(i);
                        break;
                    }
                    i++;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                GlobalErrorReporter.report(e, "get camera info failed");
            }
        }
        Camera currentCamera = this.camera;
        if (currentCamera == null) {
            return false;
        }
        if (this.applyParameters) {
            // Sizes are chosen from the current view size and the surface is resized before the
            // parameters are applied and the preview attached. Any failure is reported and returns
            // false, and the camera stays assigned.
            try {
                Camera.Parameters params = currentCamera.getParameters();
                chooseParameters(params, getWidth(), getHeight());
                layoutPreview(params.getPreviewSize());
                this.camera.setParameters(params);
                this.camera.setDisplayOrientation(getDisplayOrientation());
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.startPreview();
            } catch (Throwable e2) {
                e2.printStackTrace();
                GlobalErrorReporter.report(e2, "cameraView: start camera preview failed");
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the smallest picture size larger than the view (or the largest one otherwise)
     * and a preview size, preferring the picture's aspect ratio.
     */
    public final Camera.Parameters chooseParameters(Camera.Parameters params, int width, int height) {
        params.setRotation(this.rotation = (this.facing == 1 ? this.cameraInfo.orientation + 360 : this.cameraInfo.orientation) % 360);
        // Only sizes strictly larger than the view in both width and height qualify, comparing
        // picture width with view width as given.
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        List<Camera.Size> largeSizes = new ArrayList<>();
        Iterator<Camera.Size> it = pictureSizes.iterator();
        while (it.hasNext()) {
            Camera.Size size = it.next();
            if (size.width > width && size.height > height) {
                largeSizes.add(size);
            }
        }
        Camera.Size pictureSize;
        if (!largeSizes.isEmpty()) {
            pictureSize = Collections.min(largeSizes, SmallestSizeComparator.INSTANCE);
        } else {
            pictureSize = Collections.max(pictureSizes, LargestSizeComparator.INSTANCE);
        }
        params.setPictureSize(pictureSize.width, pictureSize.height);
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        int pictureWidth = pictureSize.width;
        int pictureHeight = pictureSize.height;
        List<Camera.Size> sameRatioSizes = new ArrayList<>();
        // Ratios are compared with exact double equality. 4000x3000 and 1440x1080 both divide to
        // the same double for 4/3, so 1440x1080 qualifies and 1920x1080 does not. If no preview
        // size matches, all supported sizes go to PreviewSizeComparator.
        double ratio = (double) pictureWidth / pictureHeight;
        for (Camera.Size size : previewSizes) {
            if ((double) size.width / size.height == ratio) {
                sameRatioSizes.add(size);
            }
        }
        Camera.Size previewSize = Collections.min(!sameRatioSizes.isEmpty() ? sameRatioSizes : previewSizes,
                new PreviewSizeComparator(pictureWidth, pictureHeight));
        params.setPreviewSize(previewSize.width, previewSize.height);
        // Continuous-picture focus is set only when the camera lists it; otherwise the camera's
        // default mode stays.
        if (params.getSupportedFocusModes().contains("continuous-picture")) {
            params.setFocusMode("continuous-picture");
        }
        return params;
    }

    /**
     * The flags are reset first, the camera is released even if stopPreview throws, and camera is
     * nulled even if release throws, so the next startPreview always reopens a camera.
     */
    public void stopCamera() {
        this.previewing = false;
        this.takingPicture = false;
        Camera currentCamera = this.camera;
        if (currentCamera != null) {
            try {
                currentCamera.stopPreview();
            } catch (Throwable e) {
                e.printStackTrace();
                GlobalErrorReporter.report(e, "cameraView: stop camera preview failed");
            }
            try {
                this.camera.release();
            } catch (Throwable e) {
                e.printStackTrace();
                GlobalErrorReporter.report(e, "cameraView: release camera failed");
            }
            this.camera = null;
        }
    }

    /**
     * The same facing is a no-op. While previewing, stopCamera must run first because startPreview
     * opens a camera only when camera is null.
     */
    public void setFacing(int type) {
        if (this.facing != type) {
            this.facing = type;
            if (this.previewing) {
                stopCamera();
                startPreview();
            }
        }
    }

    /**
     * Rotates the preview size by the display orientation, then scales it to cover the view, with
     * one side overflowing. Example: 1920x1080 at 90 degrees becomes 1080x1920; in a 1080x1600
     * view, 1080/1080 = 1.0 is less than 1920/1600 = 1.2, so the height becomes 1080 / 0.5625 =
     * 1920, giving a 1080x1920 surface cropped by the centered gravity.
     */
    public final void layoutPreview(Camera.Size previewSize) {
        RectF src = new RectF(0.0f, 0.0f, (float) previewSize.width, (float) previewSize.height);
        Matrix matrix = new Matrix();
        matrix.setRotate((float) getDisplayOrientation(), src.width() / 2.0f, src.height() / 2.0f);
        matrix.mapRect(src);
        int previewWidth = (int) src.width();
        int previewHeight = (int) src.height();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float ratioSrc = ((float) previewWidth) / ((float) previewHeight);
        if (((float) previewWidth) / ((float) viewWidth) < ((float) previewHeight) / ((float) viewHeight)) {
            viewHeight = (int) (((float) viewWidth) / ratioSrc);
        } else {
            viewWidth = (int) (((float) viewHeight) * ratioSrc);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.surfaceView.getLayoutParams();
        params.width = viewWidth;
        params.height = viewHeight;
        this.surfaceView.setLayoutParams(params);
    }

    /**
     * Maps the Display rotation index 0 to 3 to degrees, keeping 0 if the window manager is
     * missing or throws. For facing 1, orientation 270 at rotation 0 gives (360 - 270) % 360 = 90.
     * For another facing, orientation 90 at rotation 90 gives (90 - 90 + 360) % 360 = 0.
     */
    private int getDisplayOrientation() {
        int rotate = 0;
        try {
            WindowManager windowManager = (WindowManager) getContext().getSystemService("window");
            if (windowManager != null) {
                rotate = new int[]{0, 90, 180, 270}[windowManager.getDefaultDisplay().getRotation()];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.facing == 1) {
            return (360 - ((this.cameraInfo.orientation + rotate) % 360)) % 360;
        }
        return ((this.cameraInfo.orientation - rotate) + 360) % 360;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The placeholder is drawn only in the layout editor, where the constructor skipped the
        // surface.
        if (isInEditMode()) {
            // The text is centered horizontally with its baseline just below the vertical middle.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(((float) getWidth()) * 0.1f);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText("<CameraView />", (((float) getWidth()) / 2.0f) - (paint.measureText("<CameraView />") / 2.0f), (((float) getHeight()) / 2.0f) + paint.descent(), paint);
        }
    }
}

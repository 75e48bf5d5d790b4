/*
 * Wraps an otaliastudios CameraView in a FrameLayout and drives it through a use case chosen by an
 * Action. Construction builds and configures the inner camera first, then reads styled attributes
 * that may select an initial Action, and finally registers a dispatcher that forwards camera
 * events to cameraListeners. selectFunction releases any previous use case, applies the action's
 * CameraSettings through setConfig, which pushes only changed properties to the camera, and
 * attaches a new use case; takeAction and cancelAction delegate to that use case. Once
 * setLifecycleOwner registers the view as an observer, pause, resume and destroy events close,
 * open and destroy the camera.
 */
package com.dalveren.multifunctionalcamera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import action.Action;
import app.camera3.CameraConfig;
import factory.FunctionFactory;
import com.otaliastudios.cameraview.CameraListener;
import listener.ListenerDispatcher;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import app.camera2.CameraAttrs;
import app.camera2.CameraSettings;
import state.StateUseCase;
import app.camera.capture.UseCase;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import app.camera.size.Size2;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;
import com.otaliastudios.cameraview.size.Size;

public class FunctionalCameraView extends FrameLayout implements LifecycleObserver {
    public static final String TAG = "multifunctionalcamera";

    /**
     * Last applied settings. It is null until the first setConfig, and that null makes
     * applyNewConfigInternal push every property to the camera.
     */
    @Nullable
    public CameraSettings config;
    public CameraView camera;
    /**
     * Lifecycle currently observed, or null if no owner was set. With null, a facing change
     * reopens the camera unconditionally.
     */
    public Lifecycle lifecycle;
    @NonNull
    public List<CameraListener> cameraListeners = new ArrayList<>();

    public FunctionalCameraView(@NonNull Context context) {
        this(context, null);
    }

    public FunctionalCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionalCameraView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        // initView must come first because initAttrs may call selectFunction, which configures and
        // attaches to camera.
        super(context, attrs, defStyleAttr);

        initView(context);
        initAttrs(context, attrs);
        initListener();
    }

    private void initListener() {
        // Registered after initAttrs, so a function selected from XML attributes is attached
        // before this dispatcher is added.
        camera.addCameraListener(new ListenerDispatcher(cameraListeners));
        camera.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(@NonNull Frame frame) {
            }
        });
    }

    private void initView(@NonNull Context context) {
        camera = new CameraView(context);
        // Uses the Camera1 engine with a GL surface preview and metering for both real and
        // snapshot pictures; a tap triggers autofocus with the default marker.
        camera.setExperimental(true);
        camera.setEngine(Engine.CAMERA1);
        camera.setPlaySounds(true);
        camera.setPreview(Preview.GL_SURFACE);

        camera.setAutoFocusMarker(new DefaultAutoFocusMarker());

        camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        camera.setPictureSnapshotMetering(true);
        camera.setPictureMetering(true);

        addView(camera, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        // In the layout editor no attributes are read and no function is selected.
        if (isInEditMode()) return;

        TypedArray a = context.getTheme()
                .obtainStyledAttributes(
                    attrs,
                    CameraAttrs.FunctionalCameraView,
                    0,
                    0
                );

        CameraConfig config;

        config = new CameraConfig(a);

        // The array is recycled as soon as CameraConfig has been built from it.
        a.recycle();

        // A null action means no use case is created, so takeAction and cancelAction do nothing
        // until selectFunction is called.
        Action newAction = config.resolveCameraFunction();
        if (newAction != null) {
            selectFunction(newAction);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void closeCamera() {
        if (camera != null) {
            camera.close();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void openCamera() {
        if (camera != null) {
            camera.open();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyCamera() {
        if (camera != null) {
            camera.destroy();
        }
        // The use case is released after the camera is destroyed, and the field is cleared so
        // later takeAction or cancelAction calls become no-ops.
        releaseUseCase();
    }

    /**
     * Moves observation from the previous lifecycle to the new one, so only the latest owner's
     * events drive the camera; lifecycleOwner must not be null.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }

        lifecycle = lifecycleOwner.getLifecycle();

        lifecycle.addObserver(this);
    }

    public void addCameraListener(@NonNull CameraListener listener) {
        // Adding a listener that is already present is ignored, so each listener is held at most
        // once.
        if (cameraListeners.contains(listener)) return;
        cameraListeners.add(listener);
    }

    public boolean removeCameraListener(@NonNull CameraListener listener) {
        return cameraListeners.remove(listener);
    }

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 16;

    /**
     * Opens the camera only for request code 16, and only when CAMERA is in permissions and has a
     * granted result at the same index. For example, permissions [CAMERA] with grantResults []
     * stops at the length check.
     */
    public void onRequestPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PERMISSION_CAMERA_REQUEST_CODE) {
            return;
        }

        int cameraPermissionIndex = Arrays.asList(permissions).indexOf("android.permission.CAMERA");
        if (cameraPermissionIndex < 0) {
            return;
        }

        if (cameraPermissionIndex >= grantResults.length) {
            return;
        }

        final int result = grantResults[cameraPermissionIndex];
        if (result != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        openCamera();
    }

    public void takeAction() {
        if (cameraUseCase == null) {
            return;
        }
        cameraUseCase.perform();
    }

    public void cancelAction() {
        if (cameraUseCase == null) {
            return;
        }
        cameraUseCase.cancel();
    }

    @Nullable
    public StateUseCase getState() {
        // Returns null when no use case is attached or when the attached one does not implement
        // StateUseCase.
        if (!(cameraUseCase instanceof StateUseCase)) {
            return null;
        }

        return (StateUseCase) cameraUseCase;
    }

    public boolean isCameraOpened() {
        return camera != null && camera.isOpened();
    }

    private void releaseUseCase() {
        if (cameraUseCase != null) {
            cameraUseCase.release();
            cameraUseCase = null;
        }
    }

    @NonNull
    public CameraSettings getCopiedConfig() {
        // Returns a separate CameraSettings, so a caller can edit it and pass it back to setConfig
        // without changing the applied state.
        return new CameraSettings(config);
    }

    public boolean setConfig(
            @NonNull CameraSettings newConfig
    ) {
        // Equal settings are a no-op that returns false. Because equals(null) is false, the first
        // call while config is null always applies.
        if (newConfig.equals(config)) {
            return false;
        }

        applyNewConfigInternal(newConfig);
        return true;
    }

    private void applyNewConfigInternal(@NonNull CameraSettings newConfig) {
        Facing newFacing = newConfig.getFacing();
        Flash newFlash = newConfig.getFlash();
        Audio newAudio = newConfig.getAudio();
        Mode newMode = newConfig.getMode();
        Size2 newSize = newConfig.getSize();

        // Each property is pushed only if it differs from the last applied value, or on the first
        // apply.
        if (config == null || config.getAudio() != newAudio) {
            camera.setAudio(newAudio);
        }

        // Facing changes between close and open; the camera is reopened when no lifecycle is bound
        // or the bound lifecycle is resumed, even if it was closed before.
        if (config == null || config.getFacing() != newFacing) {
            camera.close();
            camera.setFacing(newFacing);
            if (lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                camera.open();
            }
        }

        if (config == null || config.getFlash() != newFlash) {
            camera.setFlash(newFlash);
        }

        if (config == null || config.getMode() != newMode) {
            camera.setMode(newMode);
        }

        // Size is compared with equals rather than by reference, because Size2 is an object.
        if (config == null || !config.getSize().equals(newSize)) {
            selectPreviewStreamSize(newSize);
        }

        // Stored as a new CameraSettings built from newConfig; later setConfig calls compare
        // against this.
        this.config = new CameraSettings(newConfig);
    }

    /**
     * For UNSPECIFIED_SIZE, picture and video sizes come from the display-based selector, and the
     * preview selector returns an empty list. Otherwise, a single selector built from the
     * requested width and height drives picture, video and preview.
     */
    private void selectPreviewStreamSize(@NonNull Size2 newSize) {
        final SizeSelector pictureSizeSelector;
        final SizeSelector previewSizeSelector;

        if (CameraSettings.UNSPECIFIED_SIZE.equals(newSize)) {
            final SizeSelector biggestPreferedPictureStreamSizeSelector = buildSizeSelector();;

            previewSizeSelector = new SizeSelector() {
                @Override
                public @NonNull List<Size> select(
                        @NonNull List<Size> source) {
                    return Collections.emptyList();
                }
            };
            pictureSizeSelector = biggestPreferedPictureStreamSizeSelector;
        } else {
            final SizeSelector needSizeSelector = buildSizeSelector(newSize.getWidth(), newSize.getHeight());
            previewSizeSelector = pictureSizeSelector = needSizeSelector;
        }

        camera.setPictureSize(pictureSizeSelector);
        camera.setVideoSize(pictureSizeSelector);
        camera.setPreviewStreamSize(previewSizeSelector);

        // An open camera is closed and reopened so that the new selectors are applied.
        if (camera.isOpened()) {
            camera.close();
            camera.open();
        }

    }

    /**
     * Takes the biggest size within width×height; if none fits, it falls back to the smallest size
     * at least that large in both dimensions. For example, asking for 1280x720 from [1920x1080,
     * 640x480] gives 640x480, while from [1920x1080, 3840x2160] the first branch is empty and
     * 1920x1080 is chosen.
     */
    private SizeSelector buildSizeSelector(int width, int height) {
        final SizeSelector biggestAspectRatioSizeSelector = SizeSelectors.and(
            SizeSelectors.maxWidth(width),
            SizeSelectors.maxHeight(height)
        );
        final SizeSelector smallestAspectRatioSizeSelector = SizeSelectors.and(
            SizeSelectors.minWidth(width),
            SizeSelectors.minHeight(height)
        );

        return SizeSelectors.or(
            SizeSelectors.and(
                biggestAspectRatioSizeSelector,
                SizeSelectors.biggest()
            ),
            SizeSelectors.and(
                smallestAspectRatioSizeSelector,
                SizeSelectors.smallest()
            )
        );
    }

    @NonNull
    private SizeSelector buildSizeSelector() {
        // Caps sizes at 1.5 times the display size and matches the display's aspect ratio within
        // 0.1. The or chain tries both constraints, then the ratio alone, then the cap alone, then
        // simply the biggest size. For example, a 1080x2340 display gives caps of 1620x3510.
        Point point = new Point();

        WindowManager windowManager = (WindowManager)getContext()
            .getApplicationContext()
            .getSystemService(Context.WINDOW_SERVICE);

        // getRealSize, available from API 17, includes system decoration areas; older devices fall
        // back to getSize, which excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }

        // The float product is truncated toward zero when cast to int.
        final int maxWidth = (int) (point.x * 1.5f);
        final int maxHeight = (int) (point.y * 1.5f);

        final SizeSelector biggestAspectRatioSizeSelector = SizeSelectors.and(
            SizeSelectors.maxWidth(maxWidth),
            SizeSelectors.maxHeight(maxHeight)
        );

        final SizeSelector ratio = SizeSelectors.aspectRatio(
            AspectRatio.of(point.x, point.y),
            0.1f
        );

        return SizeSelectors.or(
            SizeSelectors.and(biggestAspectRatioSizeSelector, ratio),
            ratio,
            biggestAspectRatioSizeSelector,
            SizeSelectors.biggest()
        );
    }

    /**
     * Active use case; it is null before any function is selected and after releaseUseCase.
     */
    @Nullable
    public UseCase cameraUseCase;

    /**
     * acquire a function to perform
     * */
    public void selectFunction(@NonNull Action action) {
        // Order matters: the old use case is released before the settings change, and the new one
        // is attached only after setConfig has applied the action's settings to camera.
        releaseUseCase();
        setConfig(action.getType());
        cameraUseCase = FunctionFactory.createUseCase(action);
        cameraUseCase.attach(camera);
    }
}

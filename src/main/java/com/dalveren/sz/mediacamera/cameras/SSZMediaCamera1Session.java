/*
 * Runs a capture session on the legacy android.hardware.Camera API. openCamera opens the device,
 * binds its preview to the texture manager's SurfaceTexture, and picks the fps range and preview
 * and picture sizes closest to the targets. It applies them and, in byte-buffer mode, queues three
 * callback buffers. Any failure releases the camera and reports through OpenCallback. Otherwise
 * the constructor starts preview at once, and frames reach the SessionListener as textures or NV21
 * byte arrays, tagged with a rotation derived from the sensor and display orientation.
 * Tap-to-focus maps a normalized point into camera area space and posts a reset task 3 s after the
 * autofocus result. The Handler binds the session to the constructing thread, which checkThread
 * enforces.
 */
package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import camerautil.CameraParamParser;
import camerautil.CameraParamPicker;

import capture.FocusCallback;
import capture.OpenCallback;
import capture.SessionListener;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.camera.ISSZMediaCameraSession;

import format.CaptureConfig;
import format.PreviewSize;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import texture.TextureManager;

public class SSZMediaCamera1Session implements ISSZMediaCameraSession {
  private static final String TAG = "Camera1Session";
  /**
   * Each buffer goes back to the camera at the end of onPreviewFrame, so three give the camera
   * spare buffers while one is being delivered.
   */
  private static final int NUMBER_OF_CAPTURE_BUFFERS = 3;

  public final boolean useTextures;
  public final SessionListener listener;
  public final Context context;
  public final TextureManager textureManager;
  public final Camera camera;
  public final Camera.CameraInfo cameraInfo;
  public final CaptureConfig config;
  public final Handler handler;
  public final long startTimeNanos;

  public final int cameraId;

  /**
   * Sampled once in the constructor; later display rotations do not change frame orientation or
   * focus mapping.
   */
  public int displayRotation;

  /**
   * Last value given to setCameraFacing; chooseFocusMode treats 2 as the only value preferring
   * continuous-video focus, and focusResetTask reuses it.
   */
  public int mode = 1;

  /**
   * Null until startPreview sets RUNNING; frames and focus calls act only while RUNNING.
   */
  public SessionState state;
  public boolean firstFrameSeen = false;

  public static void openCamera(
      OpenCallback openCallback,
      SessionListener listener,
      boolean useTextures,
      Context applicationContext,
      TextureManager textureManager,
      int cameraId,
      int targetWidth, int targetHeight, int targetFrameRate) {
    final long startTimeNanos = System.nanoTime();
    Log.d(TAG, "Open camera " + cameraId);
    // The listener hears about the open attempt before Camera.open, so it also sees openings that
    // fail.
    listener.onCameraOpening();

    Camera camera;
    try {
      camera = Camera.open(cameraId);
    } catch (RuntimeException e) {
      openCallback.onFailure(ISSZMediaCameraSession.FailureType.ERROR, e.getMessage());
      return;
    }
    try {
      // The preview target is bound even in byte-buffer mode; a failure here must release the
      // already opened camera.
      camera.setPreviewTexture(textureManager.getSurfaceTexture());
    } catch (IOException e) {
      camera.release();
      openCallback.onFailure(ISSZMediaCameraSession.FailureType.ERROR, e.getMessage());
      return;
    }

    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    // Facing and sensor orientation from here feed computeOrientation, buildFocusRect and
    // getSessionState.
    Camera.getCameraInfo(cameraId, cameraInfo);

    CaptureConfig config;
    try {
      Camera.Parameters parameters = camera.getParameters();
      config = buildConfig(parameters, targetWidth,
          targetHeight, targetFrameRate);
      PreviewSize size = choosePictureSize(parameters, targetWidth,
          targetHeight);
      // The picture size comes from the supported picture sizes, separately from the preview size
      // in config.
      applyParameters(camera, parameters, config, size, useTextures);
    } catch (RuntimeException e) {
      camera.release();
      openCallback.onFailure(ISSZMediaCameraSession.FailureType.ERROR, e.getMessage());
      return;
    }

    if (!useTextures) {
      int frameSize = config.frameSize();
      for (int i = 0; i < NUMBER_OF_CAPTURE_BUFFERS; i++) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(frameSize);
        // Preview frames are delivered only into buffers queued this way, since
        // startPreviewCallback uses setPreviewCallbackWithBuffer.
        camera.addCallbackBuffer(buffer.array());
      }
    }

    // Display orientation stays 0; rotation is reported per frame through computeOrientation
    // instead.
    camera.setDisplayOrientation(0);

    // The constructor starts preview, so the session given to onDone is running, or already
    // stopped with onCameraError sent if startPreview failed.
    openCallback.onDone(new SSZMediaCamera1Session(listener, useTextures,
        applicationContext,
        textureManager, cameraId, camera, cameraInfo, config, startTimeNanos));
  }

  public static CaptureConfig buildConfig(Camera.Parameters parameters, int targetWidth,
                                              int targetHeight, int targetFrameRate) {
    List<CaptureConfig.FpsRange> supportedFrameRates =
        CameraParamParser.convertFramerates(parameters.getSupportedPreviewFpsRange());
    Log.d(TAG, "Available fps ranges: " + supportedFrameRates);
    CaptureConfig.FpsRange frameRate = CameraParamPicker.closestFpsRange(supportedFrameRates,
        targetFrameRate);

    List<PreviewSize> supportedResolutions =
        CameraParamParser.convertSizes(parameters.getSupportedPreviewSizes());
    PreviewSize resolution = CameraParamPicker.closestSize(supportedResolutions,
        targetWidth, targetHeight);

    return new CaptureConfig(resolution.width, resolution.height, frameRate);
  }

  public static PreviewSize choosePictureSize(Camera.Parameters parameters,
                                                int targetWidth, int targetHeight) {
    List<PreviewSize> supportedResolutions =
        CameraParamParser.convertSizes(parameters.getSupportedPictureSizes());
    return CameraParamPicker.closestSize(supportedResolutions,
        targetWidth, targetHeight);
  }

  public static void applyParameters(Camera camera, Camera.Parameters parameters,
      CaptureConfig config, PreviewSize pictureResolution, boolean useTextures) {
    List<String> supportedFocusModes = parameters.getSupportedFocusModes();

    parameters.setPreviewFpsRange(config.framerate.min, config.framerate.max);
    parameters.setPreviewSize(config.width, config.height);
    parameters.setPictureSize(pictureResolution.width, pictureResolution.height);
    if (!useTextures) {
      // Only byte-buffer mode forces NV21; texture mode keeps the device's default preview format.
      parameters.setPreviewFormat(ImageFormat.NV21);
    }

    if (parameters.isVideoStabilizationSupported()) {
      parameters.setVideoStabilization(true);
    }

    if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    }

    // All choices are committed in one setParameters call.
    camera.setParameters(parameters);
  }

  public SSZMediaCamera1Session(
      SessionListener listener,
      boolean useTextures,
      Context context,
      TextureManager textureManager,
      int cameraId,
      Camera camera,
      Camera.CameraInfo cameraInfo,
      CaptureConfig config,
      long startTimeNanos) {
    Log.d(TAG, "Create new camera1 session on camera " + cameraId);

    this.handler = new Handler();
    this.listener = listener;
    this.useTextures = useTextures;
    this.context = context;
    this.textureManager = textureManager;
    this.cameraId = cameraId;
    this.camera = camera;
    this.cameraInfo = cameraInfo;
    this.config = config;
    this.startTimeNanos = startTimeNanos;

    // displayRotation is set before startPreview because every delivered frame reads it through
    // computeOrientation.
    displayRotation = computeRotation();

    startPreview();
  }

  public final void startPreviewCallback() {
    camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
      @Override
      public void onPreviewFrame(byte[] data, Camera callbackCamera) {
        checkThread();

        // A callback for another Camera object is dropped without returning its buffer.
        if (callbackCamera != camera) {
          Log.e(TAG, "Callback from a different camera. This should never happen.");
          return;
        }

        // Frames after a stop are dropped here and their buffers are not queued again.
        if (state != SessionState.RUNNING) {
          Log.d(TAG, "Bytebuffer frame captured but camera is no longer running.");
          return;
        }

        final long captureTimeMs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());

        if (!firstFrameSeen) {
          final long cost = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimeNanos);
          firstFrameSeen = true;
        }

        listener.onByteBufferFrameCaptured(
            SSZMediaCamera1Session.this,
            data,
            3,
            config.width,
            config.height,
            computeOrientation(),
            captureTimeMs);

        // The buffer is queued for refilling right after the listener returns, so the listener
        // must not keep data beyond the call.
        SSZMediaCamera1Session.this.camera.addCallbackBuffer(data);
      }
    });
  }

  public final void startTextureCallback() {
    textureManager.setFrameListener(new TextureManager.FrameListener() {
      @Override
      public void onTextureFrameAvailable(int textureId, SSZMatrix4 transformMatrix, long timestamp) {
        checkThread();

        if (state != SessionState.RUNNING) {
          Log.d(TAG, "Texture frame captured but camera is no longer running.");
          // A dropped texture frame is handed back to the texture manager because no listener
          // receives it.
          textureManager.returnTextureFrame();
          return;
        }

        if (!firstFrameSeen) {
          final long cost = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimeNanos);
          firstFrameSeen = true;
        }

        listener.onTextureFrameCaptured(
            SSZMediaCamera1Session.this,
            textureId,
            11,
            config.width,
            config.height,
            transformMatrix,
            computeOrientation(),
            timestamp);
      }
    });
  }

  public final void startPreview() {
    Log.d(TAG, "Start capturing");
    checkThread();

    // RUNNING is set before callbacks are registered and preview starts, so the first frames pass
    // the state checks.
    state = SessionState.RUNNING;

    camera.setErrorCallback(new Camera.ErrorCallback() {
      @Override
      public void onError(int error, Camera camera) {
        String errorMessage;
        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
          errorMessage = "Camera server died!";
        } else {
          errorMessage = "Camera error: " + error;
        }
        Log.e(TAG, errorMessage);
        // The session is stopped before reporting; eviction by another client is reported as a
        // disconnect, any other error as a camera error.
        stopInternal();
        if (error == Camera.CAMERA_ERROR_EVICTED) {
          listener.onCameraDisconnected(SSZMediaCamera1Session.this);
        } else {
          listener.onCameraError(SSZMediaCamera1Session.this, errorMessage);
        }
      }
    });

    if (useTextures) {
      startTextureCallback();
    } else {
      startPreviewCallback();
    }

    try {
      camera.startPreview();
    } catch (RuntimeException e) {
      // The failure is reported here rather than thrown, so construction still completes.
      stopInternal();
      listener.onCameraError(this, e.getMessage());
    }
  }

  public final int computeOrientation() {
    int orientation;
    int rotation = displayRotation;
    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // Front example: sensor 270, display 90 gives (270 + 90) % 360 = 0, then (360 - 0) % 360 =
      // 0; the second step mirrors the angle for the front lens.
      orientation = (cameraInfo.orientation + rotation) % 360;
      orientation = (360 - orientation) % 360;
    } else {
      // Back example: sensor 90, display 270 gives (90 - 270 + 360) % 360 = 180; adding 360 keeps
      // the result non-negative.
      orientation = (cameraInfo.orientation - rotation + 360) % 360;
    }
    return orientation;
  }

  public final int computeRotation() {
    WindowManager windowManager =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    int rotation = windowManager.getDefaultDisplay().getRotation();
    switch (rotation) {
      case Surface.ROTATION_90:
        return 90;
      case Surface.ROTATION_180:
        return 180;
      case Surface.ROTATION_270:
        return 270;
      default:
        return 0;
    }
  }

  public final void stopInternal() {
    Log.d(TAG, "Stop internal");
    checkThread();

    // Idempotent: a second call returns early, so release and onCameraClosed happen once per
    // session.
    if (state == SessionState.STOPPED) {
      Log.d(TAG, "Camera is already stopped");
      return;
    }

    state = SessionState.STOPPED;
    // Texture delivery stops before the camera is released.
    textureManager.stopListening();

    try {
      camera.stopPreview();
      camera.release();
    } catch (Exception e) {
      e.printStackTrace();
    }

    listener.onCameraClosed(this);

    Log.d(TAG, "Stop done");
  }

  @Override
  public boolean setZoomLevel(float zoom) {
    if (camera != null) {
      try {
        Camera.Parameters params = camera.getParameters();
        int maxZoom = 0;
        if (params.isZoomSupported()) {
          maxZoom = params.getMaxZoom();
        }

        // zoom is a 0..1 fraction of the device maximum; example: maxZoom 30 and zoom 0.5 give
        // level 15. Values outside 0..1, or no zoom support, return false.
        int zoomLevel = (int) (zoom * maxZoom);
        if (params.getMaxZoom() > 0 && params.isZoomSupported() && zoomLevel >= 0
            && zoomLevel <= maxZoom) {
          params.setZoom(zoomLevel);
          camera.setParameters(params);
          return true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public final void chooseFocusMode(Camera.Parameters params, int cameraFacing) {
    if (handler != null) {
      // Choosing a mode cancels any pending focus reset, which would otherwise re-apply a mode
      // later.
      handler.removeCallbacks(focusResetTask);
    }
    if (camera != null && params != null) {
      List<String> focusModes = params.getSupportedFocusModes();
      // Fallback order after the facing check: continuous picture, infinity, fixed; if none is
      // supported the current mode is kept.
      if (cameraFacing == 2 && focusModes
          .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
      } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
      } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
      } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
      }
    }
  }

  @Override
  public void setCameraFacing(int cameraFacing) {
    // The value is stored even if applying the parameters fails, so later focus resets still use
    // it.
    mode = cameraFacing;
    if (camera != null) {
      try {
        Camera.Parameters params = camera.getParameters();
        chooseFocusMode(params, cameraFacing);
        camera.setParameters(params);
      } catch (Exception e) {
        //No-Op
      }
    }
  }

  @Override
  public void focusAt(FocusCallback callback, final float x, final float y) {
    Rect mFocusRect = null;
    if (state == SessionState.RUNNING && camera != null) {
      // An earlier reset is cancelled so it cannot clear the new areas while this focus runs.
      handler.removeCallbacks(focusResetTask);
      Camera.Parameters params = null;
      try {
        params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
      } catch (Exception e) {
        if (callback != null) {
          callback.onFocusFailure("cancel autoFocus or getParameters error :" + e.getMessage());
        }
        return;
      }
      // Areas are set only when the device supports them, so focusRect stays null otherwise and
      // onFocusSuccess then receives null.
      if (params.getMaxNumFocusAreas() > 0) {
        List<Camera.Area> focusAreas = new ArrayList<>();
        // Focus uses a 400 unit square (200 * 2) and metering a 600 unit square (200 * 3), both at
        // weight 1000.
        mFocusRect = buildFocusRect(x, y, 2f);
        focusAreas.add(new Camera.Area(mFocusRect, 1000));
        params.setFocusAreas(focusAreas);
      }
      if (params.getMaxNumMeteringAreas() > 0) {
        List<Camera.Area> meteringAreas = new ArrayList<>();
        meteringAreas.add(new Camera.Area(buildFocusRect(x, y, 3f), 1000));
        params.setMeteringAreas(meteringAreas);
      }
      try {
        camera.setParameters(params);
        final Rect focusRect = mFocusRect;
        camera.autoFocus(new Camera.AutoFocusCallback() {
          @Override
          public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
              if (callback != null) {
                callback.onFocusSuccess(focusRect);
              }
            } else {
              if (callback != null) {
                callback.onFocusFailure("onAutoFocus error");
              }
            }
            // The reset runs 3 s after the result, whether focus succeeded or failed.
            handler.postDelayed(focusResetTask, 3000);
          }
        });
      } catch (Exception e) {
        if (callback != null) {
          callback.onFocusFailure("autoFocus error :" + e.getMessage());
        }
      }
    } else {
      if (callback != null) {
        callback.onFocusFailure("handleFocus error while camera status is not running");
      }
    }
  }

  @Override
  public int getSessionState() {
    if (cameraInfo != null) {
      // Reports the lens facing: 0 for front, 1 for any other, -1 without camera info.
      return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 0 : 1;
    }
    return -1;
  }

  @Override
  public boolean setFlashEnabled(boolean enable) {
    if (state == SessionState.RUNNING && camera != null) {
      try {
        Camera.Parameters params = camera.getParameters();
        List<String> focusModes = params.getSupportedFlashModes();
        if (focusModes == null || focusModes.isEmpty()) {
          return false;
        }
        // Flash can only be toggled when the device supports torch mode; otherwise false is
        // returned with no change.
        if (!focusModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
          return false;
        }
        if (enable) {
          params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
          params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        camera.setParameters(params);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
    return false;
  }

  @Override
  public void stop() {
    if (handler != null) {
      handler.removeCallbacks(focusResetTask);
    }
    Log.d(TAG, "Stop camera1 session on camera " + cameraId);
    checkThread();

    // A session already stopped is left alone; a null state still goes through stopInternal.
    if (state != SessionState.STOPPED) {
      final long stopStartTime = System.nanoTime();
      stopInternal();
      final int stopTimeMs = (int) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - stopStartTime);
    }
  }

  public final void checkThread() {
    // Throws IllegalStateException when called off the thread whose looper the Handler was created
    // on.
    if (Thread.currentThread() != handler.getLooper().getThread()) {
      throw new IllegalStateException("Wrong thread");
    }
  }

  public enum SessionState {RUNNING, STOPPED}

  public final Rect buildFocusRect(float focusAreaX, float focusAreaY, float sizeMultiple) {
    int left, top, right, bottom;
    // dis is the side of the area in camera units, before clamping.
    float dis = 200 * sizeMultiple;

    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // The front lens mirrors horizontally, so x is flipped before rotating.
      focusAreaX = 1.0f - focusAreaX;
    }

    // Rotate the point around the center by 90 degrees per quarter turn of the sensor
    int rotation = computeOrientation() / 90;
    // Example: orientation 90 gives one turn; (0.2, 0.3) is centered to (-0.3, -0.2) and becomes
    // (0.3, 0.8).
    for (int i = 0; i < rotation; i++) {
      float centeredX = focusAreaX - 0.5f;
      float centeredY = focusAreaY - 0.5f;
      focusAreaX = centeredY + 0.5f;
      focusAreaY = -centeredX + 0.5f;
    }

    // Camera areas use a -1000..1000 coordinate space
    left = (int) (2000 * focusAreaX - 1000);
    top = (int) (2000 * focusAreaY - 1000);

    if (left < -1000) {
      left = -1000;
    }
    if (top < -1000) {
      top = -1000;
    }
    right = left + (int) dis;
    bottom = top + (int) dis;
    // Right and bottom are clamped instead of shifting the rect, so near an edge the area shrinks;
    // example: top 600 plus 400 reaches exactly 1000.
    if (right > 1000) {
      right = 1000;
    }
    if (bottom > 1000) {
      bottom = 1000;
    }
    return new Rect(left, top, right, bottom);
  }

  /**
   * Cancels autofocus, clears any focus and metering areas the device supports, and restores a
   * continuous or fallback mode through chooseFocusMode; any exception is ignored.
   */
  public Runnable focusResetTask = new Runnable() {
    @Override
    public void run() {
      try {
        if (state == SessionState.RUNNING && camera != null) {
          camera.cancelAutoFocus();
          Camera.Parameters params = camera.getParameters();
          int focusAreaLimit = params.getMaxNumFocusAreas();
          int meteringAreaLimit = params.getMaxNumMeteringAreas();
          if (focusAreaLimit > 0) {
            params.setFocusAreas(null);
          }
          if (meteringAreaLimit > 0) {
            params.setMeteringAreas(null);
          }
          chooseFocusMode(params, mode);
          camera.setParameters(params);
        }
      } catch (Exception e) {
        //NO-OP
      }
    }
  };
}

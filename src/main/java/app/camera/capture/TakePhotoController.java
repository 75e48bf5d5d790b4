/*
 * Takes one still picture at a time and saves it, with a thumbnail, as JPEG files. onTakeAction
 * sets the shared takingAction flag, starts a five-second timeout and asks the view for a picture.
 * PhotoListener stops the timeout on shutter, and on a picture it decodes, rotates, scales and
 * writes both files in a task given to TaskExecutor. Success, save failure and reason-4 errors all
 * pass through photoCallback, which clears the flag before telling the caller. If the timeout
 * fires first, it raises a reason-4 error through the same listener.
 */
package app.camera.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.CameraView;
import com.dalveren.multifunctionalcamera.function.TakePhotoFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import executor.TaskExecutor;
import state.StateUseCase;
import util.BitmapUtils;
import util.FileUtil;
import util.IoUtils;

public class TakePhotoController extends UseCase<TakePhotoFunction> implements StateUseCase {

  @NonNull
  public CameraListener cameraListener = new PhotoListener();

  /**
   * Set in onTakeAction and cleared in the bind, unbind and camera-open paths and in
   * photoCallback; listener events are ignored while it is false.
   */
  @NonNull
  public AtomicBoolean takingAction = new AtomicBoolean(false);

  // Reports a failed capture when no picture arrives within five seconds.
  @NonNull
  public CountDownTimer timeoutTimer = new CountDownTimer(
      TimeUnit.SECONDS.toMillis(5L),
      TimeUnit.SECONDS.toMillis(5L)) {
    @Override
    public void onTick(long millisUntilFinished) {
      // do nothing
    }

    @Override
    public void onFinish() {

      // Sent through the listener so the timeout gets the same bridgeMap and taking-flag checks as
      // errors from the camera.
      cameraListener.onCameraError(new CameraException(4));
    }
  };

  public TakePhotoController(@NonNull TakePhotoFunction webBridge) {
    super(webBridge);
  }

  @Override
  public void onBind(@NonNull CameraView view) {

    super.onBind(view);
    view.addCameraListener(cameraListener);
    // Clears any flag left from an earlier binding, so isTaking does not block the first capture.
    setTakingAction(false, "onBind");
  }

  @Override
  public void onUnbind() {

    if (bridgeMap != null) {
      bridgeMap.removeCameraListener(cameraListener);
    }
    setTakingAction(false, "onUnBind");
    // Cancelled so a pending timeout does not call onCameraError after unbinding.
    timeoutTimer.cancel();
    super.onUnbind();
  }

  @Override
  public void onTakeAction() {

    if (bridgeMap != null) {
      // A press before the camera is open, or while an earlier capture still holds the flag, is
      // ignored.
      if (!bridgeMap.isOpened() || isTaking()) {
        return;
      }

      // The flag is set and the timer started before takePicture(), so capture callbacks find the flag set.
      // onPictureTaken drops pictures while it is clear.
      setTakingAction(true, "takeAction");
      timeoutTimer.start();
      bridgeMap.takePicture();
    }
  }

  public boolean isTaking() {
    return takingAction.get();
  }

  public final void setTakingAction(boolean taking, String from) {
    Log.d("multifunctionalcamera", "takingAction = " + taking + ", from " + from);
    takingAction.set(taking);
  }

  public class PhotoListener extends CameraListener {
    @Nullable
    public TakePhotoFunction.PhotoCallback callback = webBridge.getListener();

    /**
     * Both outcomes clear the flag before the caller's callback runs, so the caller can start the
     * next capture from inside that callback.
     */
    public TakePhotoFunction.PhotoCallback photoCallback = new TakePhotoFunction.PhotoCallback() {

      @Override
      public void onPhotoTaken(@NonNull File file, @Nullable File thumbnail) {

        setTakingAction(false, "onPhotoTaken");
        if (callback != null) {
          callback.onPhotoTaken(file, thumbnail);
        }
      }

      @Override
      public void onPhotoError(@NonNull CameraException error) {

        setTakingAction(false, "onPhotoError");
        if (callback != null) {
          callback.onPhotoError(error);
        }
      }
    };

    @Override
    public void onPictureShutter() {

      // Once the shutter fires, the timeout stops, so slow decoding and saving are not reported as
      // a failure.
      timeoutTimer.cancel();
    }

    @Override
    public void onCameraOpened(@NonNull CameraOptions options) {

      setTakingAction(false, "onCameraOpen");
    }

    @Override
    public void onCameraError(@NonNull CameraException exception) {

      exception.printStackTrace();
      if (bridgeMap == null) {
        return;
      }
      if (!takingAction.get()) {
        return;
      }
      // Only reason 4, which the timeout also raises, is reported; other reasons are only printed
      // here.
      if (exception.getReason() == 4) {
        timeoutTimer.cancel();
        photoCallback.onPhotoError(exception);
      }
    }

    @Override
    public void onPictureTaken(@NonNull PictureResult data) {

      if (bridgeMap == null) {
        return;
      }
      // A picture that arrives after the flag was cleared, for example after a timeout, is
      // discarded.
      if (!takingAction.get()) {
        return;
      }
      timeoutTimer.cancel();
      savePhotos(bridgeMap.getContext().getApplicationContext(), data);
    }

    // Rotation to apply so the picture matches the preferred orientation, or -1 for none.
    public final int computeRotation(TakePhotoFunction.PreferOrientation orientation, PictureResult data) {

      final com.otaliastudios.cameraview.size.Size size = data.getSize();
      switch (data.getRotation()) {
        case 0:
          // Example: a 3000x4000 result with rotation 0 is taller than wide, so LANDSCAPE gives
          // 270 and PORTRAIT gives -1.
          if (size.getWidth() < size.getHeight()) {
            return orientation == TakePhotoFunction.PreferOrientation.LANDSCAPE ? 270 : -1;
          } else if (size.getWidth() > size.getHeight()) {
            return orientation == TakePhotoFunction.PreferOrientation.PORTRAIT ? 90 : -1;
          } else {
            return -1;
          }
        case 90:
        case 270:
          return orientation == TakePhotoFunction.PreferOrientation.LANDSCAPE ? 0 : -1;
        case 180:
          return orientation == TakePhotoFunction.PreferOrientation.PORTRAIT ? 90 : -1;
        default:
          return -1;
      }
    }

    public final void savePhotos(Context context, PictureResult data) {

      // Both paths are resolved before the task is queued, and the thumbnail path is derived from
      // the main output path.
      File outputFile = FileUtil.getOutputFile(context, webBridge.outputFile);
      File outputThumbFile = FileUtil.getThumbnailFile(outputFile);
      TaskExecutor.execute(new Runnable() {

        @Override
        public void run() {

          final int rotation = computeRotation(webBridge.orientation, data);
          // A width, height or quality of zero or less means no limit. Example: width 0, height
          // 1080 and quality 0 give bounds of Integer.MAX_VALUE by 1080 at quality 100.
          final int defaultMax = Integer.MAX_VALUE;
          final int maxWidth = webBridge.width > 0 ? webBridge.width : defaultMax;
          final int maxHeight = webBridge.height > 0 ? webBridge.height : defaultMax;
          final int JPEG_COMPRESSION_QUALITY = 100;
          final int quality = webBridge.quality > 0 ? webBridge.quality : JPEG_COMPRESSION_QUALITY;
          // Thumbnail settings fall back to the main image's values, so when no max settings are
          // given the thumbnail is decoded with the same bounds and quality as the full image.
          final int thumbnailWidth = webBridge.maxWidth > 0 ? webBridge.maxWidth : maxWidth;
          final int thumbnailHeight = webBridge.maxHeight > 0 ? webBridge.maxHeight : maxHeight;
          final int thumbnailQuality = webBridge.maxQuality > 0 ? webBridge.maxQuality : quality;

          // A failed thumbnail only yields a null thumbnail file; the capture is reported as an
          // error only when the full image fails to save.
          final File thumbFile = decodeAndSave(thumbnailWidth, thumbnailHeight, thumbnailQuality,
              data, outputThumbFile, rotation);
          final File saveFile = decodeAndSave(maxWidth, maxHeight, quality, data, outputFile,
              rotation);
          if (saveFile != null) {
            photoCallback.onPhotoTaken(saveFile, thumbFile);
          } else {
            photoCallback.onPhotoError(new CameraException(4));
          }
        }
      });
    }

    /**
     * Returns the written file, or null when decoding yields no bitmap or any step throws; the
     * stream is closed in every case.
     */
    public final File decodeAndSave(int maxWidth, int maxHeight, int quality, PictureResult data,
                                    File file, int rotation) {

      FileOutputStream fos = null;
      try {
        Bitmap bitmap = BitmapUtils.decode(data.getData(), maxWidth, maxHeight, new BitmapFactory.Options(), rotation);
        if (bitmap == null) {
          return null;
        }

        Bitmap resultBitmap = BitmapUtils.scale(bitmap, maxWidth, maxHeight);
        // scale may return its input unchanged, so the source bitmap is recycled only when a new
        // one was made, because resultBitmap is still needed for compress.
        if (resultBitmap != bitmap) {
          bitmap.recycle();
        }

        fos = new FileOutputStream(file);

        resultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        resultBitmap.recycle();
      } catch (Exception e) {
        return null;
      } finally {
        IoUtils.closeQuietly(fos);
      }
      return file;
    }
  }
}

/*
 * Links a RecordAction to a camera view: binding registers a VideoListener on the view, and
 * unbinding removes it and calls onPause before the base unbind. onTakeAction resolves the
 * action's output file through FileUtil and passes it to bridgeMap.c0. The listener relays video
 * start, stop, saved-file and reason-5 error events to the action's RecordListener, and drops them
 * when bridgeMap is null or no listener was supplied.
 */
package app.camera.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import action.RecordAction;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraView;

import camera.UsageTracker;
import camera.VideoData;

import java.io.File;

import usecase.RecordUseCase;
import util.FileUtil;

public class RecordVideoController extends UseCase<RecordAction> implements RecordUseCase {

  @NonNull
  public UsageTracker cameraListener = new VideoListener();

  public RecordVideoController(@NonNull RecordAction webBridge) {
    super(webBridge);
  }

  @Override
  public void onPause() {

    super.onPause();
    if (bridgeMap != null && bridgeMap.S()) {
      bridgeMap.a0();
    }
  }

  @Override
  public void onBind(@NonNull CameraView view) {

    super.onBind(view);
    view.F(cameraListener);
  }

  @Override
  public void onUnbind() {

    if (bridgeMap != null) {
      bridgeMap.X(cameraListener);
      // onPause is called before super.onUnbind, while bridgeMap is known to be non-null, so its
      // S() and a0() step can still run.
      onPause();
    }
    super.onUnbind();
  }

  @Override
  public void onTakeAction() {

    super.onTakeAction();
    if (bridgeMap == null || bridgeMap.S()) {
      return;
    }
    // The action's output path is resolved against the application context rather than the view's
    // own context.
    File outputFile = FileUtil.getOutputFile(bridgeMap.getContext()
        .getApplicationContext(), webBridge.outputFile);
    bridgeMap.c0(outputFile);
  }

  public class VideoListener extends UsageTracker {

    @Nullable
    public RecordAction.RecordListener callback = webBridge.getListener();

    @Override
    public void onVideoStarted() {

      if (bridgeMap == null || callback == null) {
        return;
      }
      callback.onStart();
    }

    @Override
    public void onVideoStopped() {

      if (bridgeMap == null || callback == null) {
        return;
      }
      callback.onStop();
    }

    @Override
    public void onVideoTaken(@NonNull VideoData data) {

      if (bridgeMap == null || callback == null) {
        return;
      }
      callback.onSaved(data.getFile());
    }

    @Override
    public void onCameraError(@NonNull CameraException exception) {

      if (bridgeMap == null || callback == null) {
        return;
      }
      // Only errors whose reason code is 5 reach the callback; all other reasons are dropped.
      if (exception.getReason() == 5) {
        callback.onError(exception);
      }
    }
  }
}

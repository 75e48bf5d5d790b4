/*
 * Adapts a CameraButton's press, release and completion events into CaptureCallback calls, and
 * drives the button's mode, state, progress and animations on the caller's behalf. The constructor
 * registers the controller as the button's action callback, so every button event arrives here.
 * The dragged flag links the events: onPress clears it, while onRelease and tryStartRecording set
 * it, and onRecordComplete reads it to choose between starting a capture and switching modes. Mode
 * numbers passed to setMode are stored as lastMode and sent unchanged to the button. lastMode is
 * later used to restore the mode on cancel and to detect a mode change when progress reaches the
 * maximum.
 */
package camera3;

import com.dalveren.sz.mediasdk.ui.view.CameraButton;

public class CameraButtonController implements CameraButton.ActionCallback {
    /**
     * Last value given to setMode; it is 0 until setMode is called.
     */
    public int lastMode;
    /**
     * Lower bound that progress must reach before updateProgress may snap it to the maximum.
     */
    public int minProgress;
    /**
     * Read by onRecordComplete to tell a press that was followed by a release or a programmatic
     * start from a fresh press.
     */
    public boolean dragged = false;
    public CameraButton cameraButton = null;
    public CaptureCallback callback = null;

    public CameraButtonController(CameraButton cameraButton) {
        this.cameraButton = cameraButton;
        cameraButton.setActionCallback(this);
    }

    public void updateProgress(int progress) {
        // Snap to the maximum once the progress is within 100 of it.
        if (progress >= this.minProgress && progress + 100 >= this.cameraButton.getMaxProgress()) {
            CameraButton cameraButton = this.cameraButton;
            cameraButton.setProgress(cameraButton.getMaxProgress());
            if (this.callback != null) {
                // Button modes 2 and 3 count as long-press modes; the third argument reports
                // whether the button's mode now differs from lastMode.
                boolean longPressMode = this.cameraButton.getCameraMode() == 3 || this.cameraButton.getCameraMode() == 2;
                this.callback.onStopCapture(longPressMode, true, this.cameraButton.getCameraMode() != this.lastMode);
            }
        } else {
            this.cameraButton.setProgress(progress);
        }
        this.cameraButton.redraw();
    }

    public void setIdle() {
        this.cameraButton.setCameraState(1);
        this.cameraButton.animateRecord();
    }

    public void setPhotoMode() {
        this.cameraButton.setCameraMode(0);
        this.cameraButton.redraw();
    }

    public void setIdleMode() {
        this.cameraButton.setCameraState(1);
        this.cameraButton.animateRecord();
    }

    public void setVideoMode() {
        this.cameraButton.setCameraMode(1);
        this.cameraButton.redraw();
    }

    public final void postUpdate() {
        // Runs the release animation through the button's post call rather than at once.
        this.cameraButton.post(() -> this.cameraButton.animateRelease());
    }

    public void onRecordEnd() {
        this.cameraButton.pulse();
    }

    public void setNoneMode() {
        this.cameraButton.setCameraMode(-1);
        this.cameraButton.redraw();
    }

    public void tryStartRecording() {
        if (this.cameraButton.isAnimating() || this.cameraButton.isRecording()) {
            return;
        }
        // onPress clears dragged, so the flag must be set after it; it ends up true even when
        // onPress returned early for lack of a callback.
        onPress(this.lastMode, 0);
        this.dragged = true;
    }

    @Override
    public boolean canStart(int mode) {
        CaptureCallback captureCallback = this.callback;
        // Without a callback, no action may start.
        return captureCallback != null && captureCallback.onInterceptEvent(mode);
    }

    @Override
    public void onRelease(int mode, int state) {
        // Releases matter only while the button reports it is recording; in modes other than 0 and
        // 2 the release only marks dragged.
        if (this.callback == null || !this.cameraButton.isRecording()) {
            return;
        }
        this.dragged = true;
        if (mode == 0) {
            if (this.cameraButton.isAnimating()) {
                return;
            }
            this.callback.onStopCapture(false, true, true);
        } else if (mode == 2 && !this.cameraButton.isAnimating()) {
            this.callback.onCancel();
        }
    }

    @Override
    public void onPress(int mode, int state) {
        if (this.callback == null) {
            return;
        }
        this.dragged = false;
        // Dispatches on the pressed mode; modes outside -1 to 3 change nothing except clearing
        // dragged.
        if (mode == -1) {
            this.callback.onModeSwitch(-1);
            onRecordEnd();
        } else if (mode == 0) {
            setIdle();
        } else if (mode == 1) {
            if (this.cameraButton.isRecording()) {
                this.callback.onStopCapture(false, true, false);
            } else {
                setIdleMode();
            }
        } else if (mode == 2) {
            returnToIdle();
        } else if (mode == 3) {
            if (this.cameraButton.isRecording()) {
                this.callback.onCancel();
            } else {
                idleAfterRelease();
            }
        }
    }

    @Override
    public void onRecordComplete(int mode) {
        if (this.callback == null) {
            return;
        }
        // Mode 0 either switches mode, if a release already happened, or starts a non-long-press
        // capture; mode 1 falls to the final branch.
        if (mode == 0) {
            if (this.dragged) {
                this.callback.onModeSwitch(0);
                this.cameraButton.setCameraState(0);
                postUpdate();
                return;
            }
            this.callback.onStartCapture(false, false);
        } else if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    return;
                }
                // A full progress bar completes the lock-mode recording instead of starting
                // another capture.
                if (this.cameraButton.getCurrentProgress() >= this.cameraButton.getMaxProgress()) {
                    this.callback.onComplete();
                    this.cameraButton.setCameraState(2);
                    postUpdate();
                    return;
                }
                if (!this.dragged) {
                    this.cameraButton.setCameraMode(2);
                }
                this.callback.onStartCapture(this.dragged, true);
            } else if (this.dragged && this.cameraButton.getCurrentProgress() < this.cameraButton.getMaxProgress()) {
                this.callback.onModeSwitch(2);
                if (this.cameraButton.getCurrentProgress() == 0) {
                    this.cameraButton.setCameraState(0);
                } else {
                    this.cameraButton.setCameraState(2);
                }
                postUpdate();
            } else if (this.cameraButton.getCurrentProgress() >= this.cameraButton.getMaxProgress()) {
                this.callback.onComplete();
                this.cameraButton.setCameraState(2);
                postUpdate();
            } else {
                this.callback.onStartCapture(false, true);
            }
        } else {
            if (!this.dragged) {
                // Without a prior release, the button is moved to mode 0 before the capture
                // starts.
                this.cameraButton.setCameraMode(0);
            }
            this.callback.onStartCapture(this.dragged, false);
        }
    }

    @Override
    public void onRecordCancel(int mode) {
        // Restores the mode last chosen through setMode.
        this.cameraButton.setCameraMode(this.lastMode);
    }

    public void cancelRecord() {
        this.cameraButton.addProgressMark();
        this.cameraButton.redraw();
    }

    public boolean tryFinish() {
        // Cancels only while an animation is running; the return value tells the caller whether
        // anything was cancelled.
        if (this.cameraButton.isAnimating()) {
            this.cameraButton.cancelRecording();
            return true;
        }
        return false;
    }

    public void setMode(int mode) {
        this.lastMode = mode;
        // Values other than 0 to 3 are still stored as lastMode but leave the button's mode
        // unchanged.
        if (mode == 0) {
            setPhotoMode();
        } else if (mode == 1) {
            setVideoMode();
        } else if (mode == 2) {
            setLongPressMode();
        } else if (mode == 3) {
            setLockMode();
        }
    }

    public void reset() {
        this.cameraButton.undoLastSegment();
        this.cameraButton.redraw();
    }

    public void finishRecording() {
        this.cameraButton.setCameraState(3);
        this.cameraButton.animateRelease();
    }

    public int getCameraMode() {
        return this.cameraButton.getCameraMode();
    }

    public int getMaxProgress() {
        return this.cameraButton.getMaxProgress();
    }

    public int getCurrentProgress() {
        return this.cameraButton.getCurrentProgress();
    }

    public void resetState(boolean animate) {
        // Clears progress and returns to state 0; animate chooses between the release animation
        // and an immediate radius reset.
        this.cameraButton.setProgress(0);
        this.cameraButton.setCameraState(0);
        if (animate) {
            this.cameraButton.animateRelease();
        } else {
            this.cameraButton.resetRadius();
        }
    }

    public boolean isVideoMode() {
        // Returns the button's recording flag.
        return this.cameraButton.isRecording();
    }

    public void setFinished(boolean animate) {
        // Same as resetState, except that progress is kept and the state becomes 2.
        this.cameraButton.setCameraState(2);
        if (animate) {
            this.cameraButton.animateRelease();
        } else {
            this.cameraButton.resetRadius();
        }
    }

    public void release() {
        this.cameraButton.reset();
    }

    public void returnToIdle() {
        this.cameraButton.setCameraState(1);
        this.cameraButton.animateRecord();
    }

    public void setLongPressMode() {
        this.cameraButton.setCameraMode(2);
        this.cameraButton.redraw();
    }

    public void idleAfterRelease() {
        this.cameraButton.setCameraState(1);
        this.cameraButton.animateRecord();
    }

    public void setLockMode() {
        this.cameraButton.setCameraMode(3);
        this.cameraButton.redraw();
    }

    public void setCallback(CaptureCallback captureCallback) {
        this.callback = captureCallback;
    }

    public void setEnabled(boolean enabled) {
        this.cameraButton.setEnabled(enabled);
    }

    public void setMaxProgress(int maxProgress) {
        this.cameraButton.setMaxProgress(maxProgress);
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * Receiver of all capture decisions; while it is null, most button events are ignored.
     */
    public interface CaptureCallback {
        void onCancel();

        void onComplete();

        void onModeSwitch(int mode);

        boolean onInterceptEvent(int mode);

        void onStartCapture(boolean dragged, boolean longPressMode);

        void onStopCapture(boolean longPressMode, boolean completed, boolean modeChanged);
    }
}

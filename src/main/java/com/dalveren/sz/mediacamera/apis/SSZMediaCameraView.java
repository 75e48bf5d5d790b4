/*
 * A FrameLayout that fills itself with a camera preview view, hands that view out as the Renderer,
 * and forwards configure, setup and resume calls to it. Touches drive tap-to-focus. A single
 * finger going down records its position and posts the shared TouchRunnable 100 ms later. That
 * runnable draws the focus square and passes the position, normalized to the touched view, to the
 * gesture handler's onPan. A second finger cancels the pending run, hides the square and forwards
 * the event to the gesture handler.
 */
package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import capture.RenderConfig;

import focus.FocusIndicatorView;

import frame.Frame;

import gesture.GestureListener;

import java.lang.ref.WeakReference;

import preview.CameraPreviewView;

import render.PictureSize;
import render.RenderCallback;
import render.RenderOptions;
import render.RenderSurface;
import render.Renderer;

import androidx.core.math.MathUtils;

public class SSZMediaCameraView extends FrameLayout implements View.OnTouchListener {
  public CameraPreviewView renderView;
  public FocusIndicatorView focusIndicator;
  public TouchRunnable touchRunnable;
  /**
   * Side of the focus square in pixels, computed lazily from screen density on the first
   * computeFocusRect call; 0 means it has not been computed yet.
   */
  public int focusSizePx;

  public GestureListener gestureHandler;

  public SSZMediaCameraView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initRenderView();

    // One runnable is reused for every touch, so removeCallbacks on it drops every pending focus
    // at once.
    touchRunnable = new TouchRunnable(this);

    setOnTouchListener(this);
  }

  public final void initRenderView() {
    renderView = new CameraPreviewView(getContext());
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    addView(renderView, layoutParams);
  }

  public Renderer getRenderer() {
    return renderView;
  }

  public void configureRenderer(RenderOptions renderOptions, RenderConfig renderConfig) {
    renderView.configure(renderOptions, renderConfig);
  }

  public void setupRenderer(Frame.Format frameFormat, PictureSize inputSize, RenderSurface renderSurface,
      RenderCallback renderCallback) {
    // The frame argument is always Frame.DEFAULT here; callers can choose only format, size,
    // surface and callback.
    renderView.setup(frameFormat, inputSize, Frame.DEFAULT, renderSurface, renderCallback);
  }

  public void resume() {
    renderView.resume();
  }

  /** Drops a pending focus and the gesture handler; the publisher calls it when it is destroyed. */
  public void release() {
    removeCallbacks(touchRunnable);
    gestureHandler = null;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (renderView == null) {
      return false;
    }

    // A single finger going down shows the focus indicator after a short delay
    if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
      touchRunnable.setAnchor(v);
      touchRunnable.recordPosition(event);
      // The delay gives a second finger time to arrive; the multi-touch branch below then removes
      // this post before it runs.
      postDelayed(touchRunnable, 100);
    }

    // Multi-touch cancels the pending focus and is handed to the gesture handler
    if (event.getPointerCount() > 1) {
      removeCallbacks(touchRunnable);
      // Negative coordinates take the hide branch of showFocusAt.
      showFocusAt(-1, -1);

      if (gestureHandler != null) {
        gestureHandler.onTouchEvent(event);
      }
    }

    // Returning true consumes the touch, so the rest of the gesture keeps reaching this listener.
    return true;
  }

  // Square of 70dp scaled by sizeMultiple, centered on the touch point and kept inside the view
  public final Rect computeFocusRect(int viewX, int viewY, int viewWidth, int viewHeight, float sizeMultiple) {
    if (focusSizePx == 0) {
      final float density = getResources().getDisplayMetrics().density;
      // Example: density 2.0 gives 70 * 2 + 0.5 = 140.5, truncated to 140 px.
      focusSizePx = (int) (70 * density + 0.5f);
    }
    final int sizePx = Float.valueOf(focusSizePx * sizeMultiple).intValue();
    final int halfSizePx = sizePx / 2;
    // Example: 1080 px wide view, 140 px square, touch at x = 30 gives 30 - 70 = -40, clamped to
    // 0; touch at x = 1060 gives 990, clamped to 1080 - 140 = 940.
    int left = MathUtils.clamp(viewX - halfSizePx, 0, viewWidth - sizePx);
    int top = MathUtils.clamp(viewY - halfSizePx, 0, viewHeight - sizePx);
    return new Rect(left, top, left + sizePx, top + sizePx);
  }

  public void setGestureHandler(GestureListener gestureHandler) {
    this.gestureHandler = gestureHandler;
  }

  public void onGestureResume() {
    if (gestureHandler != null) {
      gestureHandler.onResume();
    }
  }

  // Negative coordinates hide the focus indicator
  public void showFocusAt(int touchX, int touchY) {
    if (renderView == null) {
      return;
    }

    if (touchX < 0 || touchY < 0) {
      if (focusIndicator != null) {
        focusIndicator.setVisibility(View.GONE);
      }
      return;
    }
    if (focusIndicator == null) {
      focusIndicator = new FocusIndicatorView(getContext());
      focusIndicator.setVisibility(View.VISIBLE);
      addView(focusIndicator);
    } else if (indexOfChild(focusIndicator) != (getChildCount() - 1)) {
      removeView(focusIndicator);
      addView(focusIndicator);
    }
    Rect rect = computeFocusRect(touchX, touchY, getWidth(), getHeight(), 1f);
    // FocusIndicatorView.show takes the left, top and the single side length of the square.
    focusIndicator.show(rect.left, rect.top, rect.right - rect.left);
  }

  public void notifyGesture(float anchorX, float anchorY) {
    if (gestureHandler != null) {
      gestureHandler.onPan(anchorX, anchorY);
    }
  }

  public static class TouchRunnable implements Runnable {
    /**
     * Held weakly so a queued run does not keep a detached view alive; run() simply returns once
     * it is collected.
     */
    public WeakReference<SSZMediaCameraView> viewRef;
    public float lastX;
    public float lastY;
    /**
     * Set by onTouch before every post, so it is filled whenever the runnable is run from there.
     */
    public View anchorView;

    public TouchRunnable(SSZMediaCameraView viewRef) {
      this.viewRef = new WeakReference<>(viewRef);
    }

    public void recordPosition(MotionEvent event) {
      if (event == null) {
        return;
      }
      lastX = event.getX();
      lastY = event.getY();
    }

    public void setAnchor(View anchorView) {
      this.anchorView = anchorView;
    }

    @Override
    public void run() {
      if (viewRef == null) {
        return;
      }

      SSZMediaCameraView view = viewRef.get();
      if (view == null) {
        return;
      }
      view.showFocusAt((int) lastX, (int) lastY);

      // Position normalized to the size of the touched view
      view.notifyGesture(lastX / anchorView.getWidth(), lastY / anchorView.getHeight());
    }
  }
}

/*
 * A circular camera shutter view that draws a photo, video or recording style, chosen by
 * cameraMode and cameraState, with a progress arc split by pause marks. onSizeChanged derives the
 * sizes, and updateRadii sets the radius fields and the animator ranges. animateRecord,
 * animateRelease and pulse run ValueAnimators whose listeners write those fields and request
 * redraws, and onDraw reads them. Touches go to an ActionCallback: canStart and onPress on down,
 * onRelease on up. The end of the press animation reports onRecordComplete or onRecordCancel.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import mediares.ColorResources;
import mediares.DimenResources;
import mediares.StyleableRes;

import app.media4.AnimatorScaleHelper;

import app.delivery.core.util.ResourceUtils;

public class CameraButton extends View {

    /**
     * Outer ring size as a fraction of the side length; INNER_RATIO sizes the inner disc the same
     * way in onSizeChanged.
     */
    private static final float LARGER_RECORD_BUTTON_SCALE_FACTOR = 0.8F;
    private static final float INNER_RATIO = 0.311F;

    private static final int ANIMATION_RECORD_DURATION = 200;
    private static final int ANIMATION_PULSE_DURATION = 300;

    public Paint fillPaint;
    public Paint strokePaint;
    public Paint progressPaint;
    public Paint segmentPaint;

    public float diameter;
    /**
     * The "radius" fields hold diameters: every draw call halves them and centers on diameter/2.
     * diameter is the even side of the square drawing area.
     */
    public float fullRadius;
    public float expandedRadius;
    public float currentRadius;

    public float recordRadius;

    public LinearGradient gradient;
    public float ringRadius;
    public float innerRadius;
    public float idleRadius;
    public float progressRadius;

    /**
     * Bounds for the progress arcs, recomputed from currentRadius on each video or recording draw.
     */
    public RectF progressRect = new RectF();
    public float borderWidth;

    public ValueAnimator pressAnimator;
    public ValueAnimator releaseAnimator;
    public ValueAnimator pulseAnimator;
    public AnimationStateListener animationListener;
    public ActionCallback actionCallback;

    /**
     * A centered square with side innerRadius, drawn as a rounded square while recording in modes
     * 1 and 3.
     */
    public RectF innerRect = new RectF();

    /**
     * Progress values where pause marks are drawn. drawProgressArcs sorts this list in place.
     */
    public ArrayList<Integer> segments = new ArrayList<>();

    /**
     * State 1 means recording. States 2 and 3 also show the progress arcs. cameraMode picks the
     * style in onDraw, and the default -1 falls to the photo style.
     */
    public int cameraState = 0;
    public int cameraMode = -1;
    public int maxProgress = 100;
    public int currentProgress = 0;
    /**
     * Set on each ACTION_DOWN; it decides whether the matching ACTION_UP calls onRelease.
     */
    public boolean touchAccepted = false;

    public float innerRectRadius;

    public int innerColor; // camera button inner color

    public int outerRingColor;

    public int pauseSegmentColor;

    public int recordingColor;

    public int videoOuterRingColor;

    public int videoOuterSolidColor;

    public int videoInnerEndColor;

    public int videoInnerStartColor;


    public CameraButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each color falls back to its default when the attribute is absent, and the corner radius
        // defaults to 4dp.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.CameraButton, defStyleAttr, defStyleAttr);
        innerColor = array.getColor(StyleableRes.CameraButton_cvb_photo_inner_color, Color.WHITE);
        outerRingColor = array.getColor(StyleableRes.CameraButton_cvb_photo_outer_ring_color, Color.WHITE);
        pauseSegmentColor = array.getColor(StyleableRes.CameraButton_cvb_pause_segment_color, Color.WHITE);
        recordingColor = array.getColor(StyleableRes.CameraButton_cvb_video_recording_color, Color.RED);
        videoOuterRingColor = array.getColor(StyleableRes.CameraButton_cvb_video_outer_ring_color, Color.WHITE);
        videoOuterSolidColor = array.getColor(StyleableRes.CameraButton_cvb_video_outer_solid_color, Color.WHITE);
        videoInnerEndColor = array.getColor(StyleableRes.CameraButton_cvb_video_inner_end_color, ContextCompat.getColor(context, ColorResources.media_sdk_pick_main_color));
        videoInnerStartColor = array.getColor(StyleableRes.CameraButton_cvb_video_inner_start_color, ContextCompat.getColor(context, ColorResources.media_sdk_ee722d));
        innerRectRadius = array.getDimension(StyleableRes.CameraButton_cvb_inner_rect_radius, ScreenUtils.dip2px(context, 4.0F));

        // progressPaint is created here because initPaints only configures it.
        progressPaint = new Paint();
        progressPaint.setColor(recordingColor);

        array.recycle();

        // initPaints reads the colors loaded above, so it must run after them.
        initPaints();
    }

    public static float setProgressRadius(CameraButton cameraButton, float progressRadius) {
        cameraButton.progressRadius = progressRadius;
        return progressRadius;
    }

    public static float setRingRadius(CameraButton cameraButton, float ringRadius) {
        cameraButton.ringRadius = ringRadius;
        return ringRadius;
    }

    /**
     * Copies each frame of releaseAnimator into progressRadius and requests a redraw.
     */
    public static class InnerRadiusListener implements ValueAnimator.AnimatorUpdateListener {

        /**
         * A weak reference, so the listener does not keep the view reachable. Frames that arrive
         * after the view is collected are ignored.
         */
        public WeakReference<CameraButton> cameraRef;

        public InnerRadiusListener(CameraButton cameraButton) {
            cameraRef = new WeakReference<>(cameraButton);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (cameraRef != null) {
                CameraButton cameraButton = cameraRef.get();
                if (cameraButton != null) {
                    setProgressRadius(cameraButton, (float) animation.getAnimatedValue());
                    cameraButton.postInvalidate();
                }
            }

        }
    }

    /**
     * Copies each frame of pulseAnimator into ringRadius, which sizes the inner disc of the photo
     * style.
     */
    public static class RingRadiusListener implements ValueAnimator.AnimatorUpdateListener {

        public WeakReference<CameraButton> cameraRef;

        public RingRadiusListener(CameraButton cameraButton) {
            cameraRef = new WeakReference<>(cameraButton);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (cameraRef != null) {
                CameraButton cameraButton = cameraRef.get();
                if (cameraButton != null) {
                    setRingRadius(cameraButton, (float) animation.getAnimatedValue());
                    cameraButton.postInvalidate();
                }
            }

        }
    }

    public static float getCurrentRadius(CameraButton cameraButton) {
        return cameraButton.currentRadius;
    }

    public static float getFullRadius(CameraButton cameraButton) {
        return cameraButton.fullRadius;
    }

    public static int getCameraModeOf(CameraButton cameraButton) {
        return cameraButton.cameraMode;
    }

    public static ActionCallback getActionCallback(CameraButton cameraButton) {
        return cameraButton.actionCallback;
    }

    public static float setCurrentRadius(CameraButton cameraButton, float currentRadius) {
        cameraButton.currentRadius = currentRadius;
        return currentRadius;
    }

    /**
     * Listens to pressAnimator. Its frames write currentRadius, the size of the outer ring, and
     * its end decides which callback fires.
     */
    public static class AnimationStateListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        public boolean recording = false;
        public WeakReference<CameraButton> cameraRef;

        public AnimationStateListener(CameraButton cameraButton) {
            cameraRef = new WeakReference<>(cameraButton);
        }

        public void setRecording(boolean recording) {
            this.recording = recording;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (cameraRef != null) {
                CameraButton cameraButton = cameraRef.get();
                if (cameraButton == null) {
                    return;
                }
                ActionCallback callback = getActionCallback(cameraButton);
                // Completion requires the recording flag and currentRadius exactly equal to
                // fullRadius. A cancelled press also ends here, since Animator.cancel calls
                // onAnimationEnd, and any other outcome reports onRecordCancel.
                if (callback != null && recording && (getCurrentRadius(cameraButton) == getFullRadius(cameraButton))) {
                    callback.onRecordComplete(getCameraModeOf(cameraButton));
                } else if (callback != null) {
                    callback.onRecordCancel(getCameraModeOf(cameraButton));
                }
            }

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (cameraRef != null) {
                CameraButton cameraButton = cameraRef.get();
                if (cameraButton != null) {
                    setCurrentRadius(cameraButton, (float) animation.getAnimatedValue());
                    cameraButton.postInvalidate();
                }
            }

        }
    }

    public void animateRelease() {
        cancelAnimators();
        // The release animator eases progressRadius back to idleRadius. Meanwhile the press
        // animator shrinks the ring to recordRadius with the flag off, so its end reports
        // onRecordCancel.
        releaseAnimator.setFloatValues(progressRadius, idleRadius);
        releaseAnimator.start();
        pressAnimator.setFloatValues(currentRadius, recordRadius);
        animationListener.setRecording(false);
        pressAnimator.start();
    }

    public void redraw() {
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops ancestors, such as scrolling containers, from intercepting the rest of a gesture
        // that reaches this button.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void addProgressMark() {
        // A mark at a value already present is ignored.
        if (!segments.contains(currentProgress)) {
            segments.add(currentProgress);
        }
    }

    public final float progressToAngle(int progress) {
        // Rounds up: with maxProgress 100, progress 25 gives 90 degrees and 26 gives ceil(93.6) =
        // 94.
        return (float) Math.ceil(progress * 360.0F / maxProgress);
    }

    /**
     * Cancelling a running pressAnimator fires AnimationStateListener.onAnimationEnd, which then
     * reports to the callback.
     */
    public final void cancelAnimators() {
        pressAnimator.cancel();
        releaseAnimator.cancel();
        pulseAnimator.cancel();
    }

    public void removeSegment(int index) {
        // remove(int) removes by position, not by value. Afterwards progress rewinds to the last
        // remaining mark, or to 0 when none remain. An index at or past the size changes nothing.
        if (!segments.isEmpty() && index < segments.size()) {
            segments.remove(index);
            if (!segments.isEmpty()) {
                currentProgress = segments.get(segments.size() - 1);
            } else {
                currentProgress = 0;
            }
        }
    }

    public void undoLastSegment() {
        // On an empty list this passes -1, which removeSegment ignores because it checks emptiness
        // first.
        removeSegment(segments.size() - 1);
    }

    public final void drawPhotoButton(Canvas canvas) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(outerRingColor);
        fillPaint.setColor(innerColor);
        fillPaint.setShader(null);
        fillPaint.setColor(innerColor);
        // The inner disc follows ringRadius, so pulse() visibly shrinks and regrows it, while the
        // ring stays at recordRadius.
        canvas.drawCircle(diameter / 2, diameter / 2, (ringRadius - borderWidth) / 2 - borderWidth, fillPaint);
        canvas.drawCircle(diameter / 2, diameter / 2, (recordRadius - borderWidth) / 2, strokePaint);
    }

    public final void drawProgressArcs(Canvas canvas) {
        float totalAngle = 0F;
        if (segments.isEmpty()) {
            // Arcs start at -90 degrees, the top of the circle, and sweep clockwise.
            canvas.drawArc(progressRect, -90, progressToAngle(currentProgress), false, progressPaint);
        } else {

            Collections.sort(segments);

            for (Integer segment : segments) {
                // Marks beyond the current progress are not drawn.
                if (segment > currentProgress) {
                    break;
                }
                float angle = progressToAngle(segment) - totalAngle;

                // Each segment ends in a 2-degree mark, or half the arc if the arc is 4 degrees or
                // less. Example: maxProgress 100, marks 25 and 50, progress 60 draws two 88-degree
                // arcs, each followed by a 2-degree mark. A 36-degree remainder then starts at 90
                // degrees.
                float sweepAngle = angle <= 4 ? angle / 2 : 2;

                //画图
                canvas.drawArc(progressRect, -90 + totalAngle, angle - sweepAngle, false, progressPaint);

                //画分段符号
                canvas.drawArc(progressRect, -90 + totalAngle + angle - sweepAngle, sweepAngle, false, segmentPaint);
                totalAngle += angle;
            }
            //画剩余的图形
            if (progressToAngle(currentProgress) - totalAngle > 0) {
                canvas.drawArc(progressRect, -90 + totalAngle, progressToAngle(currentProgress) - totalAngle, false, progressPaint);
            }
        }
    }

    /**
     * Draws modes 0 and 2. While recording it draws the ring, the arcs and the gradient disc.
     * Otherwise arcs appear only in states 2 and 3, and mode 0 in state 3 uses a solid
     * ring-colored disc.
     */
    public final void drawVideoButton(Canvas canvas) {
        updateProgressRect();
        fillPaint.setShader(gradient);
        fillPaint.setColor(videoInnerEndColor);
        if (isRecording()) {
            strokePaint.setColor(videoOuterRingColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(diameter / 2, diameter / 2, (currentRadius - borderWidth) / 2, strokePaint);
            drawProgressArcs(canvas);
            canvas.drawCircle(diameter / 2, diameter / 2, innerRadius / 2, fillPaint);
        } else {
            strokePaint.setColor(videoOuterRingColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(diameter / 2, diameter / 2, (currentRadius - borderWidth) / 2, strokePaint);
            if (cameraState == 2 || cameraState == 3) {
                drawProgressArcs(canvas);
            }
            if (cameraMode == 0 && cameraState == 3) {
                fillPaint.setShader(null);
                fillPaint.setColor(videoOuterRingColor);
            }
        }
        canvas.drawCircle(diameter / 2, diameter / 2, innerRadius / 2, fillPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Modes 1 and 3 use the recording style, 0 and 2 the video style, and any other value the
        // photo style.
        switch (cameraMode) {
            case 1:
            case 3:
                drawRecordingButton(canvas);
                break;
            case 0:
            case 2:
                drawVideoButton(canvas);
                break;
            default:
                drawPhotoButton(canvas);
                break;

        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        diameter = Math.min(w, h);
        // The side is made even: 301x400 gives 300, which yields a 240 ring and an inner disc of
        // about 93.3.
        diameter = diameter - (diameter % 2);
        expandedRadius = diameter * LARGER_RECORD_BUTTON_SCALE_FACTOR;
        innerRadius = diameter * INNER_RATIO;
        updateRadii();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button still consumes the event but reports nothing.
        if (!isEnabled()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch is accepted while recording, or when the callback allows starting in
                // this mode. With no callback, a press that is not recording is refused.
                boolean accept = isRecording() || (actionCallback != null && actionCallback.canStart(cameraMode));
                touchAccepted = accept;
                // onPress is skipped while any animator runs, yet the matching ACTION_UP still
                // calls onRelease if the touch was accepted.
                if (actionCallback != null && touchAccepted && !isAnimating()) {
                    actionCallback.onPress(cameraMode, cameraState);
                }
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                if (actionCallback != null && touchAccepted) {
                    actionCallback.onRelease(cameraMode, cameraState);
                }
                return true;
        }
        return true;
    }

    public final void drawRecordingButton(Canvas canvas) {
        updateProgressRect();
        if (isRecording()) {
            strokePaint.setColor(videoOuterRingColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(diameter / 2, diameter / 2, (currentRadius - borderWidth) / 2, strokePaint);
            drawProgressArcs(canvas);
            fillPaint.setShader(gradient);
            fillPaint.setColor(videoInnerEndColor);
            // While any animator runs the inner shape stays a disc; once idle it becomes the
            // rounded square.
            if (isAnimating()) {
                canvas.drawCircle(diameter / 2, diameter / 2, innerRadius / 2, fillPaint);
            } else {
                canvas.drawRoundRect(innerRect, innerRectRadius, innerRectRadius, fillPaint);
            }
        } else {
            strokePaint.setColor(videoOuterRingColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(diameter / 2, diameter / 2, (currentRadius - borderWidth) / 2, strokePaint);
            // States 0 and 2 get the gradient disc; other states that are not recording get a
            // solid ring-colored disc.
            if (cameraState == 0 || cameraState == 2) {
                fillPaint.setShader(gradient);
                fillPaint.setColor(videoInnerEndColor);
            } else {
                fillPaint.setShader(null);
                fillPaint.setColor(videoOuterRingColor);
            }
            if (cameraState == 2 || cameraState == 3) {
                drawProgressArcs(canvas);
            }

            canvas.drawCircle(diameter / 2, diameter / 2, innerRadius / 2, fillPaint);
        }
    }

    public final void initPaints() {
        AnimatorScaleHelper.resetAnimatorDurationScale();

        borderWidth = ResourceUtils.getDimension(DimenResources.media_sdk_pick_cvb_border_width);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(videoOuterSolidColor);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(borderWidth);
        strokePaint.setColor(videoOuterSolidColor);

        segmentPaint = new Paint();
        segmentPaint.setAntiAlias(true);
        segmentPaint.setDither(true);
        segmentPaint.setColor(pauseSegmentColor);
        segmentPaint.setStrokeWidth(borderWidth);
        segmentPaint.setStyle(Paint.Style.STROKE);

        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(recordingColor);
        progressPaint.setStrokeWidth(borderWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Three animators: press drives currentRadius (200 ms, accelerating) and reports through
        // animationListener, pulse drives ringRadius (300 ms), and release drives progressRadius
        // (200 ms). Their value ranges are set in updateRadii or just before each start.
        pressAnimator = ValueAnimator.ofFloat();
        pressAnimator.setInterpolator(new AccelerateInterpolator());
        pressAnimator.setDuration(ANIMATION_RECORD_DURATION);
        animationListener = new AnimationStateListener(this);
        pressAnimator.addUpdateListener(animationListener);
        pressAnimator.addListener(animationListener);

        pulseAnimator = ValueAnimator.ofFloat();
        pulseAnimator.setInterpolator(new AccelerateInterpolator());
        pulseAnimator.setDuration(ANIMATION_PULSE_DURATION);
        RingRadiusListener pulseListener = new RingRadiusListener(this);
        pulseAnimator.addUpdateListener(pulseListener);

        releaseAnimator = ValueAnimator.ofFloat();
        releaseAnimator.setDuration(ANIMATION_RECORD_DURATION);
        InnerRadiusListener releaseListener = new InnerRadiusListener(this);
        releaseAnimator.addUpdateListener(releaseListener);
    }

    public final void updateRadii() {
        // Before the first layout diameter is 0, so nothing here is computed yet.
        if (diameter == 0.0F) {
            return;
        }

        // Every idle size starts at the 0.8 ring. fullRadius is the whole side, which
        // animateRecord grows the ring toward.
        fullRadius = diameter;
        recordRadius = expandedRadius;
        currentRadius = recordRadius;
        idleRadius = expandedRadius;
        progressRadius = idleRadius;
        ringRadius = expandedRadius;

        // A pulse dips to half and returns, for example 240 to 120 to 240.
        pulseAnimator.setFloatValues(ringRadius, (ringRadius / 2), expandedRadius);

        updateProgressRect();

        pressAnimator.setFloatValues(recordRadius, fullRadius);

        float left = (diameter - innerRadius) / 2;
        innerRect.set(left, left, left + innerRadius, left + innerRadius);
        // Built once, from the first layout with a nonzero size. It runs vertically across the
        // inner square, from the end color at the top to the start color at the bottom.
        if (gradient == null) {
            gradient = new LinearGradient(diameter / 2, left, diameter / 2, left + innerRadius, videoInnerEndColor, videoInnerStartColor, Shader.TileMode.CLAMP);
        }
    }

    public boolean isAnimating() {
        // Decides between disc and rounded square, and whether onPress fires.
        return pressAnimator.isRunning() || releaseAnimator.isRunning() || pulseAnimator.isRunning();
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.currentProgress = progress;
    }

    public boolean isRecording() {
        // Only state 1 counts as recording.
        return cameraState == 1;
    }

    public void resetRadius() {
        currentRadius = recordRadius;
        redraw();
    }

    public void cancelRecording() {
        // Snaps back to the idle sizes without animating. A running press still reports through
        // its end listener when cancelled.
        cancelAnimators();
        progressRadius = idleRadius;
        currentRadius = recordRadius;
        redraw();
    }

    public void reset() {
        // Clears progress and marks and returns to state 0. updateRadii also resets the radii and
        // the animator ranges once a layout has happened.
        setProgress(0);
        segments.clear();
        setCameraState(0);
        updateRadii();
        invalidate();
    }

    public final void updateProgressRect() {
        // Makes the arcs sit on the ring stroke: the side is currentRadius - borderWidth, centered
        // at fullRadius/2. Example: full 180, current 144, border 6 gives diff 36, bounds 21 to
        // 159, and a side of 138 centered at 90.
        float diff = fullRadius - currentRadius;
        progressRect.set((diff + borderWidth) / 2, (diff + borderWidth) / 2, currentRadius + (diff - borderWidth) / 2, currentRadius + (diff - borderWidth) / 2);
    }

    public void pulse() {
        cancelAnimators();
        pulseAnimator.start();
    }

    public void animateRecord() {
        cancelAnimators();
        // Grows the ring from its current size to fullRadius with the flag on, so reaching full
        // size reports onRecordComplete.
        pressAnimator.setFloatValues(currentRadius, fullRadius);
        animationListener.setRecording(true);
        pressAnimator.start();
    }

    /**
     * canStart is asked on ACTION_DOWN when not recording. onPress and onRelease come from
     * touches, and onRecordComplete and onRecordCancel come from the end of the press animation.
     */
    public interface ActionCallback {
        void onPress(int cameraMode, int cameraState);

        boolean canStart(int cameraMode);

        void onRelease(int cameraMode, int cameraState);

        void onRecordComplete(int cameraMode);

        void onRecordCancel(int cameraMode);
    }
}

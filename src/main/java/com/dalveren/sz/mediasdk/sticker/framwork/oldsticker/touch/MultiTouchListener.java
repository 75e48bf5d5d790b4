/*
 * Drags, pinch-scales and rotates a target view as an abstract View.OnTouchListener. A
 * single-pointer drag goes from onTouch to adjustTranslation, and a pinch goes from the
 * PinchDetector through DialogInfo.onScale and applyTransform, which then also calls
 * adjustTranslation. Each accepted or rolled-back step ends in notifyChange, which reports the
 * view's center, scale and rotation to the callback, then runs judgeCenter and checkHalfOut.
 * lastScale, lastRotation and lastPivotX/Y hold the last accepted transform and are the rollback
 * target when isCovered rejects a step; viewState holds a snapshot that ACTION_UP restores if the
 * view ended partly outside its bounds container. targetView and callback must be set before the
 * first touch, because ACTION_DOWN dereferences both.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import bounds.ViewBounds;
import app.logging.CrashLogger;
import app.sticker.gesture.PinchDetector;
import app.sticker.gesture.ScaleTracker;
import app.sticker.model2.StickerDeleteHelper;

public abstract class MultiTouchListener implements View.OnTouchListener {

    /**
     * Static and mutable, so a change affects every instance; it seeds filePicker and is the
     * fallback maximum in onScale.
     */
    public static float MAX_SCALE = 5.0f;
    public static float MIN_SCALE = .2f;
    /**
     * Lower clamp used only by scaleAndRotate; the pinch path uses getMinScale() instead.
     */
    public static float MIN_DOUBLE_TAP_SCALE = .2f;
    /**
     * Receives every event that reaches the end of onTouch; its MediaJob listener turns a single
     * tap into callback.onClick().
     */
    public final GestureDetector webBridge;
    /**
     * Gates rotation in DialogInfo.onScale; when false, the pinch rotation delta stays 0.
     */
    public boolean bridgeMap = true;
    public boolean translationEnabled = true;
    public boolean scaleEnabled = true;
    /**
     * onScaleBegin returns this value, and onScale returns its negation.
     */
    public boolean consumeTouch;
    /**
     * Current upper scale bound, read through getMaxScale() and changed by setMaxScale().
     */
    public float filePicker = MAX_SCALE;
    /**
     * Pointer id of the finger driving the drag, or -1 when no drag pointer is active.
     */
    public int activity = -1;
    public int[] locationOnScreen = new int[2];//用来存储该view的坐标
    /**
     * While false, isCovered always returns false, so no transform step is ever rolled back.
     */
    public boolean checkCover = false;
    public EditLayerHolder callback;
    /**
     * Starts as the delete view's layout bounds taken at construction, but isPointInView
     * overwrites it on every move.
     */
    public Rect drawingRect;
    public PinchDetector pinchDetector;
    /**
     * Parent view from the constructor; each ACTION_MOVE hit-tests it against the raw touch point.
     */
    public View MsgListAdapter;
    /**
     * Its measured size normalizes the center in judgeCenter; a zero size makes the ratios
     * infinite or NaN, so neither band flag is set.
     */
    public View CameraBindingBase;
    /**
     * Cleared on ACTION_DOWN; while true, ACTION_MOVE is skipped entirely.
     */
    public boolean moveBlocked;
    /**
     * Drag baseline in view-local coordinates, set on ACTION_DOWN and re-based when the drag
     * pointer changes.
     */
    public float downX;
    public float downY;
    /**
     * Gates forwarding of touch events to deleteHelper.
     */
    public boolean OffsetFilter = true;
    public boolean rotationEnabled = true;
    @Nullable
    public StickerDeleteHelper deleteHelper = null;
    /**
     * Updated by the delete helper's listener; while false, judgeCenter always reports the
     * horizontal flag as false.
     */
    public boolean ringVisible = true;
    public boolean transformEnabled = true;
    /**
     * Last accepted scale and rotation; isCovered checks in adjustTranslation use these rather
     * than the view's live values.
     */
    public float lastScale = 1f;
    public float lastRotation = 0f;
    /**
     * Integer.MIN_VALUE marks that no pivot has been accepted yet, so a rollback in applyTransform
     * leaves the pivot alone.
     */
    public float lastPivotX = Integer.MIN_VALUE;
    public float lastPivotY = Integer.MIN_VALUE;
    public ViewState viewState;
    /**
     * Lets checkHalfOut log the "enter" message once per transition from inside to outside.
     */
    public boolean wasFullyVisible = false;
    /**
     * Set by checkHalfOut; restoreViewState acts only while this is true.
     */
    public boolean halfOut = false;
    public PageEditView selectionListener = null;

    /**
     * deleteView is optional; without it there is no deleteHelper and drawingRect starts empty.
     * The listener checks callback for null because setCallback may run after construction.
     */
    public MultiTouchListener(@NonNull View parent, View deleteView, View cameraBindingBase, boolean consumeTouch) {
        if (deleteView != null) {
            this.deleteHelper = new StickerDeleteHelper(deleteView);
            deleteHelper.setListener(new StickerDeleteHelper.DeleteListener() {
                @Override
                public void onDelete(View view) {
                    if (callback != null) {
                        callback.onDelete(view);
                    }
                }

                @Override
                public void onHighlightChanged(boolean highlighted) {
                    if (callback != null) {
                        callback.onHighlightChanged(highlighted);
                    }
                }

                @Override
                public void onRingVisibilityChanged(boolean visible) {
                    ringVisible = visible;
                }
            });
        }

        CameraBindingBase = cameraBindingBase;
        this.consumeTouch = consumeTouch;
        // DialogInfo is an inner class, so the pinch callbacks read and change this instance's
        // flags and last* fields.
        pinchDetector = new PinchDetector(new DialogInfo());
        webBridge = new GestureDetector(new MediaJob());
        MsgListAdapter = parent;
        if (deleteView != null) {
            // Copies the delete view's bounds at construction time; before layout these are
            // typically all zero.
            drawingRect = new Rect(deleteView.getLeft(), deleteView.getTop(), deleteView.getRight(), deleteView.getBottom());
        } else {
            drawingRect = new Rect(0, 0, 0, 0);
        }
        transformEnabled = true;

    }

    public boolean isOffsetFilter() {
        return OffsetFilter;
    }

    public void setOffsetFilter(boolean OffsetFilter) {
        this.OffsetFilter = OffsetFilter;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    /**
     * Must be called before the first touch, since saveViewState on ACTION_DOWN and scaleAndRotate
     * read targetView without a null check.
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public View targetView;

    public void setMaxScale(float max) {
        this.filePicker = max;
    }

    public void setCheckCover(boolean checkCover) {
        this.checkCover = checkCover;
    }

    public void setCallback(EditLayerHolder callback) {
        this.callback = callback;
    }

    public void setSelectionListener(PageEditView listener) {
        this.selectionListener = listener;
    }

    public void setTransformEnabled(boolean enabled) {
        transformEnabled = enabled;
    }

    /**
     * Uses ViewBounds.isInside against the callback's bounds container. Inside, it snapshots the
     * view so viewState always holds the latest in-bounds state; outside, it marks halfOut and
     * leaves the snapshot untouched for restoreViewState.
     */
    public final void checkHalfOut() {
        Rect rect = new Rect();
        targetView.getGlobalVisibleRect(rect);
        if (!ViewBounds.isInside(callback.getBoundsContainer(), targetView)) {
            halfOut = true;
            if (wasFullyVisible) {
                wasFullyVisible = false;
                CrashLogger.log("MultiTouchListener", "stickerMoveHalfOutCheck enter ");
            }
        } else {
            wasFullyVisible = true;
            saveViewState();
            halfOut = false;
            CrashLogger.log("MultiTouchListener", "stickerMoveHalfOutCheck in " + viewState.toString());
        }

    }

    /**
     * x and y are the view center in parent coordinates; each is divided by CameraBindingBase's
     * measured size and tested against the middle band 0.45 to 0.55. For example, width 1000 and x
     * 520 gives 0.52, so leep (horizontal) is true; draw is the same test on the vertical axis.
     */
    public final void judgeCenter(int x, int y) {
        float tempX = x / (float) CameraBindingBase.getMeasuredWidth();
        float tempY = y / (float) CameraBindingBase.getMeasuredHeight();
        boolean draw = false;
        boolean leep = tempX >= 0.45f && tempX <= 0.55f;
        if (tempY >= 0.45f && tempY <= 0.55f) {
            draw = true;
        }
        if (ringVisible) {
            onCenterJudged(draw, leep);
        } else {
            onCenterJudged(draw, false);
        }
        CrashLogger.log("MultiTouchListener", "onCenterJudge execute " + leep + "," + draw + "");
    }

    /**
     * 恢复状态
     */
    public final void restoreViewState() {
        if (viewState != null && halfOut) {
            targetView.setTranslationY(viewState.getTranslationY());
            targetView.setTranslationX(viewState.getTranslationX());
            targetView.setRotation(viewState.getRotation());
            targetView.setScaleX(viewState.getScale());
            targetView.setScaleY(viewState.getScale());
            targetView.setX(viewState.getX());
            targetView.setY(viewState.getY());
            viewState.setHasUpdate(false);
            CrashLogger.log("MultiTouchListener", "onCenterJudge leave " + (viewState != null ? viewState.toString() : ""));
            notifyTransform(targetView);
        }

    }

    /**
     * Rotation is mapped into 0 to 360 before reporting, so -90 becomes 270; unlike notifyChange,
     * it triggers neither judgeCenter nor checkHalfOut.
     */
    public final void notifyTransform(View view) {
        if (callback != null) {
            float tempp = view.getRotation();
            if (tempp < 0) {
                tempp = 360 + tempp;
            }
            callback.onChanged((int) view.getX() + view.getMeasuredWidth() / 2,
                    (int) view.getY() + view.getMeasuredHeight() / 2, view.getScaleX(), tempp);

        }
    }

    /**
     * Multiplies the current scale by scale and adds f degrees to the rotation, rolling both back
     * if isCovered rejects the result. It returns false only for the early exits; an applied step
     * and a rolled-back step both return true.
     */
    public boolean scaleAndRotate(float scale, float f) {
        if (!transformEnabled) {
            return false;
        }

        // Exits when scale is within 0.00005 of the maximum scale of zero, or when f is within
        // 0.018 degrees of zero (0.00005 × 360). A NaN f fails both comparisons and passes
        // through.
        if (Math.abs(scale / getMaxScale()) < 0.00005 || Math.abs(f / 360) < 0.00005) {
            return false;
        }
        if (Float.isNaN(f)) {
            f = 0;
        }
        // Clamped to the range from MIN_DOUBLE_TAP_SCALE to filePicker; for example, current 1.5 ×
        // 0.1 = 0.15 is raised to 0.2.
        float newScaleX = targetView.getScaleX() * scale;
        if (newScaleX < MIN_DOUBLE_TAP_SCALE) {
            newScaleX = MIN_DOUBLE_TAP_SCALE;
        } else if (newScaleX > filePicker) {
            newScaleX = filePicker;
        }
        targetView.setScaleX(newScaleX);
        targetView.setScaleY(newScaleX);
        float rt = normalizeRotation(targetView.getRotation() + f);
        CrashLogger.log("MultiTouchListener", "ondb scale " + scale + " ，" + f + "," + rt);
        targetView.setRotation(rt);
        // The rollback restores only scale and rotation; translation and pivot are untouched.
        if (isCovered(targetView, newScaleX, rt)) {
            //不能放大或者旋转
            targetView.setScaleX(lastScale);
            targetView.setScaleY(lastScale);
            targetView.setRotation(lastRotation);
            CrashLogger.log("MultiTouchListener", "ondb scale fail " + lastRotation + "," + lastScale);
            notifyChange(targetView);
            return true;
        } else {
            // Commits the scale through applyScale, so the delete helper and lastScale agree.
            applyScale(newScaleX);
            lastRotation = rt;
            notifyChange(targetView);
            return true;
        }

    }

    /**
     * Keeps the delete helper's initial scale in step with lastScale, the value used for later
     * rollbacks.
     */
    public final void applyScale(float scale) {
        if (deleteHelper != null) {
            deleteHelper.setInitialScale(scale, scale);
        }
        lastScale = scale;
    }

    /**
     * Allocates a fresh ViewState on each call, so earlier snapshots are not altered; scaleX
     * stands for both axes.
     */
    public final void saveViewState() {
        viewState = new ViewState();
        viewState.setRotation(targetView.getRotation());
        viewState.setScale(targetView.getScaleX());
        viewState.setTranslationX(targetView.getTranslationX());
        viewState.setTranslationY(targetView.getTranslationY());
        viewState.setX(targetView.getX());
        viewState.setY(targetView.getY());
        viewState.setHasUpdate(true);
    }

    /**
     * Wraps only once: 190 becomes -170, -200 becomes 160 and 540 becomes 180, so only inputs
     * within ±540 land in -180 to 180. With rotation disabled, any input gives 0, so the next
     * transform resets the angle.
     */
    public final float normalizeRotation(float f) {
        if (rotationEnabled) {
            if (f > 180.0f) {
                f -= 360.0f;
            } else if (f < -180.0f) {
                f += 360.0f;
            }
        } else {
            f = 0;
        }
        return f;
    }

    /**
     * The delta is in the view's local frame, so mapVectors turns it into parent-space translation
     * by applying the view's scale and rotation. Touch X/Y are view-relative and the view follows
     * the finger, so current minus down is the offset since the last move. If the full move is
     * covered, the method tries a Y-only move, then an X-only move, then reverts both, and always
     * ends in notifyChange.
     */
    public final void adjustTranslation(View view, float deltaX, float deltaY, boolean applyCheck) {
        CrashLogger.log("MultiTouchListener", "adjustTranslation move deltaX " + deltaX + ", deltaX " + deltaX);
        float[] deltaVector = {deltaX, deltaY};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
        if (isCovered(view, lastScale, lastRotation)) {
            view.setTranslationX(view.getTranslationX() - deltaVector[0]);
            if (isCovered(view, lastScale, lastRotation)) {
                view.setTranslationX(view.getTranslationX() + deltaVector[0]);
                view.setTranslationY(view.getTranslationY() - deltaVector[1]);
                if (isCovered(view, lastScale, lastRotation)) {
                    view.setTranslationY(view.getTranslationY() + deltaVector[1]);
                    view.setTranslationX(view.getTranslationX() - deltaVector[0]);
                    view.setTranslationY(view.getTranslationY() - deltaVector[1]);
                    notifyChange(view, applyCheck);
                } else {

                    notifyChange(view, applyCheck);
                }
            } else {
                //越界了，不能X方向移动
                notifyChange(view, applyCheck);
            }
        } else {
            notifyChange(view, applyCheck);
        }
    }

    /**
     * Changing the pivot changes where the matrix places the view. The local origin is mapped
     * before and after the change, and translation absorbs the difference, so the view does not
     * jump on screen. For example, if the origin moves by (5, -3), translation is reduced by (5,
     * -3).
     */
    public final void setPivot(View view, float newPivotX, float newPivotY) {
        if (view.getPivotX() != newPivotX || view.getPivotY() != newPivotY) {
            float[] originalPoint = {0, 0};
            view.getMatrix().mapPoints(originalPoint);
            view.setPivotX(newPivotX);
            view.setPivotY(newPivotY);
            float[] transformedPoint = {0, 0};
            view.getMatrix().mapPoints(transformedPoint);
            float deltaX = transformedPoint[0] - originalPoint[0];
            float deltaY = transformedPoint[1] - originalPoint[1];
            // 根据差异调整View的位置
            view.setTranslationX(view.getTranslationX() - deltaX);
            view.setTranslationY(view.getTranslationY() - deltaY);

        }
    }

    public void onTouchStateChanged(boolean pressed) {
    }

    /**
     * Checked on ACTION_DOWN with the view id as a string; true makes onTouch return false for
     * that event.
     */
    public abstract boolean isTouchBlocked(String senderId);

    /**
     * Called with true on ACTION_DOWN and with false on ACTION_UP or ACTION_CANCEL, using the same
     * id string.
     */
    public abstract void setTouchState(String senderId, boolean pressed);

    /**
     * Lower scale bound for pinch steps built in DialogInfo.onScale.
     */
    public abstract float getMinScale();

    /**
     * draw is the vertical band test and leep the horizontal one, both from judgeCenter.
     */
    public abstract void onCenterJudged(boolean draw, boolean leep);

    public StickerDeleteHelper getStickerHelper() {
        return deleteHelper;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        pinchDetector.onTouchEvent(view, motionEvent);
        if (!translationEnabled) {
            return true;
        }
        if (!transformEnabled) {
            return true;
        }

        String senderId = String.valueOf(view.getId());
        int eventAction = motionEvent.getAction();
        // The masked action bits are a subset of the raw action, so this AND equals
        // getActionMasked().
        if ((motionEvent.getActionMasked() & eventAction) == MotionEvent.ACTION_DOWN) {
            if (isTouchBlocked(senderId)) {
                return false;
            }
            setTouchState(senderId, true);
        }

        // Fires on every event that gets past the block check, not only on ACTION_DOWN.
        if (selectionListener != null) {
            selectionListener.onSelected(view);
        }
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();

        switch (motionEvent.getActionMasked() & eventAction) {
            case MotionEvent.ACTION_DOWN:

                // Resets the drag baseline to pointer 0 and snapshots the view. It also turns off
                // child clipping so the view can draw outside its container while dragged; this
                // step needs callback to be set.
                moveBlocked = false;
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                activity = motionEvent.getPointerId(0);
                wasFullyVisible = true;
                saveViewState();

                setClipping(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases the drag pointer and touch state, and puts the view back to its last
                // in-bounds snapshot if it ended half out, before clipping is restored.
                activity = -1;
                setTouchState(senderId, false);
                restoreViewState();
                setClipping(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveBlocked) {
                    break;
                }
                isPointInView(MsgListAdapter, x, y);
                // Returns -1 once the drag pointer has left the gesture, and then the move is
                // ignored.
                int pointerIndex = motionEvent.findPointerIndex(activity);
                if (pointerIndex != -1) {
                    float currentX = motionEvent.getX(pointerIndex);
                    float currentY = motionEvent.getY(pointerIndex);
                    // 确保不对多点触摸事件进行处理
                    if (!pinchDetector.isInProgress()) {
                        adjustTranslation(view, currentX - downX, currentY - downY, true);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the drag finger lifts, the other of the first two pointers takes over and
                // the baseline is re-based to it. For example, if index 0 lifts, index 1 becomes
                // the drag pointer.
                int pointerIndex2 = (eventAction & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (motionEvent.getPointerId(pointerIndex2) == activity) {
                    int i2 = pointerIndex2 == 0 ? 1 : 0;
                    downX = motionEvent.getX(i2);
                    downY = motionEvent.getY(i2);
                    activity = motionEvent.getPointerId(i2);
                }
                break;
            default:
                break;
        }

        // The delete helper sees the event after this listener has already moved the view.
        if (deleteHelper != null && OffsetFilter) {
            deleteHelper.onTouchEvent(view, motionEvent, false);
        }

        // Returning true keeps the whole gesture stream coming to this listener, which the drag
        // and pinch tracking need.
        this.webBridge.onTouchEvent(motionEvent);
        return true;
    }

    public void onLocation(int[] screenDisplayLoc) {

    }

    public float getMaxScale() {
        return filePicker;
    }

    /**
     * The flag is inverted: true turns child clipping off on the callback's clip container.
     */
    public final void setClipping(boolean clipping) {
        callback.getClipContainer().setClipChildren(!clipping);
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * onSelected is called for each processed touch event.
     */
    public interface PageEditView {
        void onSelected(View view);
    }

    /**
     * onChanged receives the view center in parent coordinates, scaleX, and a rotation in 0 to
     * 360.
     */
    public interface EditLayerHolder {

        void onChanged(int x, int y, float scale, float rotaion);

        ViewGroup getClipContainer();

        ViewGroup getBoundsContainer();

        void onDelete(View view);

        void onClick();

        void onHighlightChanged(boolean highlighted);

    }

    /**
     * Applies a fixed small scale factor, rotation delta and equal X/Y offset relative to the
     * current transform, keeping the current pivot and skipping the center check; repeated calls
     * therefore add up.
     */
    public void resetTransform(View stickerView) {
        EndPointGetter info = new EndPointGetter();
        info.scaleFactor = 1.0058142f;
        info.rotationDelta = 0.69267446f;
        info.deltaX = -1.4367676f;
        info.deltaY = -1.4367676f;
        info.pivotX = stickerView.getPivotX();
        info.pivotY = stickerView.getPivotY();
        info.minScale = MIN_SCALE;
        info.maxScale = getMaxScale();
        applyTransform(stickerView, info, false);
    }

    /**
     * Offsets the view's drawing rect by its screen location so it can be compared with raw screen
     * coordinates; it reuses drawingRect and locationOnScreen to avoid allocation.
     */
    public final boolean isPointInView(View v, int x, int y) {
        v.getDrawingRect(drawingRect);//得到该view的矩形
        v.getLocationOnScreen(locationOnScreen);//得到该view的坐标
        drawingRect.offset(locationOnScreen[0], locationOnScreen[1]);//移动矩阵内的点
        return drawingRect.contains(x, y);
    }

    /**
     * 判断view是否被覆盖
     */
    public boolean isCovered(View view, float scale, float rotation) {
        if (!checkCover) {
            return false;
        }
        Rect rect = new Rect();
        //获取view的可见区域
        boolean global = view.getGlobalVisibleRect(rect);
        int viewWidth = (int) (view.getWidth() * scale);
        int viewHeight = (int) (view.getHeight() * scale);

        int visibleWidth = rect.width();
        int visibleHeight = rect.height();
        if (rotation < 0) {
            rotation = rotation + 360;
        }

        // 将旋转角度转换为弧度
        double radianAngle = Math.toRadians(rotation);
        // 计算正弦和余弦
        float sinValue = (float) Math.sin(radianAngle);
        float cosValue = (float) Math.cos(radianAngle);


        // 求sin 、cos 绝对值
        float abSin = Math.abs(sinValue);
        float abCos = Math.abs(cosValue);
        if (global) {
            // 计算旋转后的宽和高
            int rotatedWidth = (int) (viewHeight * abSin + viewWidth * abCos);
            int rotatedHeight = (int) (viewHeight * abCos + viewWidth * abSin);

            CrashLogger.log("MultiTouchListener", "isViewCover db " + visibleWidth + "," + visibleHeight + ";;;;" +
                    rotatedWidth + "," + rotatedHeight + ",sc" + scale + "rata" + rotation + ",sin " + abSin + " ...." + abCos);
            if (visibleWidth >= rotatedWidth && visibleHeight >= rotatedHeight) {
                CrashLogger.log("", "isViewCover  false");
                return false; // 范围可以容纳旋转矩形的宽高，可见
            }
        }
        return true; // 不可见
    }


    /**
     * Pinch callbacks: onScaleBegin records the focus point and vector baseline, and each onScale
     * turns the gesture into one EndPointGetter step for applyTransform.
     */
    public class DialogInfo extends PinchDetector.PinchListener {
        public ScaleTracker angleTracker = new ScaleTracker();
        public float focusStartX;
        public float focusStartY;

        public DialogInfo() {
        }

        @Override
        public boolean onScale(View stickerView, PinchDetector info) {
            if (!transformEnabled) {
                return !consumeTouch;
            }
            EndPointGetter endPointGetter = new EndPointGetter();

            float scaleDelta = 1.0f;
            // With scaling disabled, the factor stays 1, so only rotation and translation apply.
            if (scaleEnabled) {
                scaleDelta = info.getScaleFactor();
            }

            float rotationDelta = 0.0f;
            if (bridgeMap) {
                rotationDelta = ScaleTracker.computeDelta(angleTracker, info.getCurrentVector());
            }

            float deltaX = 0.0f;
            float deltaY = 0.0f;
            if (translationEnabled) {
                // Offset is measured from the focus point recorded in onScaleBegin.
                deltaX = info.getFocusX() - focusStartX;
                deltaY = info.getFocusY() - focusStartY;
            }

            CrashLogger.log("MultiTouchListener", "dbscaletest in " + scaleDelta + "," + rotationDelta);
            endPointGetter.scaleFactor = scaleDelta;

            endPointGetter.rotationDelta = rotationDelta;

            endPointGetter.deltaX = deltaX;
            endPointGetter.deltaY = deltaY;

            // The current pivot is passed, so setPivot in applyTransform makes no change on this
            // path.
            endPointGetter.pivotX = stickerView.getPivotX();
            endPointGetter.pivotY = stickerView.getPivotY();
            float tpp = getMinScale();
            if (tpp == Float.NaN) {
                tpp = MIN_SCALE;
            }
            endPointGetter.minScale = tpp;

            float t = getMaxScale();
            if (t == Float.NaN) {
                t = MAX_SCALE;
            }
            endPointGetter.maxScale = t;
            // A NaN angle would otherwise make the rotation NaN.
            if (Float.isNaN(endPointGetter.rotationDelta)) {
                endPointGetter.rotationDelta = 0;
            }
            applyTransform(stickerView, endPointGetter, true);
            return !consumeTouch;
        }

        @Override
        public boolean onScaleBegin(View stickerView, PinchDetector info) {
            focusStartX = info.getFocusX();
            focusStartY = info.getFocusY();
            angleTracker.set(info.getCurrentVector());
            return consumeTouch;
        }

        @Override
        public void onScaleEnd(View stickerView, PinchDetector info) {
            super.onScaleEnd(stickerView, info);
        }
    }

    /**
     * One transform step: a relative scale factor, a rotation delta in degrees, a local-frame
     * translation delta, the pivot, and scale bounds.
     */
    public class EndPointGetter {
        public float scaleFactor;
        public float rotationDelta;
        public float deltaX;
        public float deltaY;
        public float pivotX;
        public float pivotY;
        public float minScale;
        public float maxScale;
    }

    /**
     * A single tap is forwarded to callback.onClick(); a long press does nothing beyond the
     * superclass.
     */
    public final class MediaJob extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent motionEvent) {
            super.onLongPress(motionEvent);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (callback != null) {
                callback.onClick();
            }
            return true;
        }
    }

    /**
     * 应用事件变化
     */
    public final void applyTransform(View view, EndPointGetter info, boolean applyCheck) {
        setPivot(view, info.pivotX, info.pivotY);

        float newScaleX = view.getScaleX() * info.scaleFactor;

        float newScale = Math.max(info.minScale, Math.min(info.maxScale, newScaleX));

        view.setScaleX(newScale);
        view.setScaleY(newScale);

        float rt = normalizeRotation(view.getRotation() + info.rotationDelta);
        view.setRotation(rt);
        CrashLogger.log("MultiTouchListener", "move it " + rt + "," + newScale + "," + info.pivotY + "," + info.pivotX);

        if (isCovered(view, newScale, rt)) {
            // Both pivot fields are set together, so the Y sentinel alone tells whether a pivot
            // was ever accepted.
            if (lastPivotY != Integer.MIN_VALUE) {
                setPivot(view, lastPivotX, lastPivotY);
            }
            view.setScaleX(lastScale);
            view.setScaleY(lastScale);
            applyScale(lastScale);
            view.setRotation(lastRotation);
            CrashLogger.log("MultiTouchListener", "inViewInvisible move "
                    + lastScale + "," + lastRotation + "," + view.getX() + "," + view.getTranslationX() + "," + view.getY());
            notifyChange(view);
        } else {
            lastPivotX = info.pivotX;
            lastPivotY = info.pivotY;
            if (deleteHelper != null) {
                deleteHelper.setInitialScale(newScale, newScale);
            }

            lastScale = newScale;
            lastRotation = rt;
            adjustTranslation(view, info.deltaX, info.deltaY, applyCheck);
        }
    }

    public final void notifyChange(View view) {
        notifyChange(view, true);
    }

    /**
     * With no callback, nothing runs, including checkHalfOut, so halfOut and viewState stay as
     * they were. applyCheck false skips only the center check.
     */
    public final void notifyChange(View view, boolean applyCheck) {
        if (callback != null) {


            float tempp = view.getRotation();

            if (tempp < 0) {
                tempp = 360 + tempp;
            }
            // Left edge plus half the unscaled measured size; this is the visual center while the
            // pivot stays at the middle of the view.
            int x = (int) view.getX() + view.getMeasuredWidth() / 2;
            int y = (int) view.getY() + view.getMeasuredHeight() / 2;
            callback.onChanged(x, y, view.getScaleX(), tempp);
            CrashLogger.log("MultiTouchListener", "notifyChange " + x + ","
                    + view.getScaleX() + "," + tempp);
            if (applyCheck) {
                judgeCenter(x, y);
            }
            checkHalfOut();
        }
    }

    /**
     * Position snapshot taken by saveViewState; hasUpdate is set true when saved and false after
     * restoreViewState applies it.
     */
    public static class ViewState implements Serializable {
        public float translationX;
        public float translationY;
        public float scale;
        public float rotation;
        public float x;
        public float y;
        public boolean hasUpdate;

        public float getRotation() {
            return rotation;
        }

        public float getScale() {
            return scale;
        }

        public float getTranslationX() {
            return translationX;
        }

        public float getTranslationY() {
            return translationY;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setTranslationX(float translationX) {
            this.translationX = translationX;
        }

        public void setTranslationY(float translationY) {
            this.translationY = translationY;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        /**
         * Used in the log lines of checkHalfOut and restoreViewState.
         */
        @Override
        public String toString() {
            return "ViewState{" +
                    "translationX=" + translationX +
                    ", translationY=" + translationY +
                    ", scale=" + scale +
                    ", rotation=" + rotation +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }
}

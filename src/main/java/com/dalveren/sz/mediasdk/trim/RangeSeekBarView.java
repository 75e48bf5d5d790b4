/*
 * A touch-driven trim bar that draws two edge thumbs bounding a selected span and a play line that
 * moves between them. All positions are stored as fractions of the view width: toPixelX turns them
 * into pixels, and toTime maps them onto the absolute range given to the constructor. On
 * ACTION_DOWN, evalPressedThumb picks the closest thumb that was hit and startDragging stops the
 * animator. Each move goes through moveThumbTo, which uses calculateThumbValue or
 * calculateLineValue to clamp the new position. On release, stopDragging reloads the animator's
 * start value, end value and duration for the next pass. onDraw paints shadows, border bars,
 * thumbs and the line, then calls notifyDragValues on every frame.
 */
package com.dalveren.sz.mediasdk.trim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import mediares.ColorIds;
import app.trim.thumb.DrawableIds;
import video.media.DisplayUtils;

import java.lang.ref.WeakReference;

public class RangeSeekBarView extends View
{

	public final Paint leftTextPaint = new Paint();
	public final Paint rightTextPaint = new Paint();
	/**
	 * Fills the areas outside the selected span, from the view edges to the thumbs' inner edges.
	 */
	public final Paint shadowPaint = new Paint();
	/**
	 * Assigned in both constructors before initViews runs, because initViews copies it into
	 * linePaint and the text paints.
	 */
	public int textColor;
	/**
	 * May be null; every callback site checks it first.
	 */
	public OnRangeSeekBarChangeListener listener;

	// 保存三个图片

	public Bitmap leftThumbBitmap;
	/**
	 * The thumb bitmaps are replaced in initViews by copies scaled to 11dp by 55dp.
	 */
	public Bitmap rightThumbBitmap;
	public Bitmap lineBitmap;

	public Paint bitmapPaint;

	public Paint linePaint;

	/**
	 * Thickness of the top and bottom border bars drawn between the thumbs in onDraw; thumbMarginY
	 * is their inset from the view's top and bottom, and also the thumbs' vertical inset.
	 */
	public int lineHeight;
	public int thumbMarginY;
	/**
	 * Added only to the top border bar's y position.
	 */
	public float lineOffsetY = 0f;

	/**
	 * Derived from the integer widths with a right shift, so an odd width rounds down (33 gives
	 * 16). It is the unit for every hit radius.
	 */
	public float halfThumbWidth;
	public float halfLineWidth;

	public int thumbWidth;
	public int lineWidth;

	/**
	 * Animates a normalized line position with a linear interpolator and infinite repeats; every
	 * update is written into normalizedLineValue.
	 */
	public ValueAnimator animator;
	/**
	 * Left edge of the play line as a fraction of the view width, clamped in drawLine to the area
	 * between the thumbs.
	 */
	public double normalizedLineValue = 0d;

	/**
	 * normalizedMinValue places the left thumb's left edge and normalizedMaxValue places the right
	 * thumb's right edge; moveThumbTo and the setters keep 0 <= min <= max <= 1.
	 */
	public double normalizedMinValue = 0d;
	public double normalizedMaxValue = 1d;
	/**
	 * Fractions reported as selected times by getSelectedMinValue and getSelectedMaxValue. Apart
	 * from state restore, they are recomputed only in calculateThumbValue, so the normalized
	 * setters leave the reported times unchanged.
	 */
	public double normalizedMinTime = 0d;
	public double normalizedMaxTime = 1d;

	/**
	 * Bounds of the absolute range that toTime and toNormalized map onto 0..1. They are doubles,
	 * so the division in toNormalized is done in floating point.
	 */
	public double absoluteMinValuePrim;
	public double absoluteMaxValuePrim;
	/**
	 * Snapshot of the range taken after each move notification; ACTION_MOVE compares against it to
	 * tell whether a full range has just changed.
	 */
	public double prevNormalizedMin = 0;
	public double prevNormalizedMax = 1;


	/**
	 * Minimum pixel gap between the thumbs, recomputed from minShootTime on every thumb move.
	 * Example: minShootTime 3000, range 0..30000, width 1000, thumbWidth 33, lineWidth 12 gives
	 * 0.1 * (1000 - 66 - 12) = 92.2 px.
	 */
	public double shootDistance = 1; //2个进度条之间的最小距离


	/**
	 * Set when a drag pushes past the allowed limit by more than 20 px, or when a full range
	 * changes; both flags are cleared after each move notification.
	 */
	public boolean isLeftOverscroll;
	public boolean isRightOverscroll;

	/**
	 * Null when a touch hits no thumb; set on ACTION_DOWN and cleared only after stopDragging on
	 * up or cancel, because stopDragging reads it.
	 */
	public Thumb pressedThumb;

	/**
	 * When false, ACTION_MOVE sends no onRangeChanged callbacks.
	 */
	public boolean notifyWhileDragging = false;

	public boolean isDragging;

	/**
	 * Distance in pixels a finger must travel before a drag that has not started yet begins.
	 */
	public int touchSlop;
	/**
	 * When true, onTouchEvent hands every event to the superclass.
	 */
	public boolean touchDown;

	public float lastTouchX;

	/**
	 * When false, stopDragging returns before reloading the animator, so playback is not set up
	 * after a drag.
	 */
	public boolean playStateWhenDrag = true;

	/**
	 * Same units as the absolute range; turned into shootDistance in calculateThumbValue.
	 */
	public long minShootTime = 3000;

	// 超出不做同样的回调
	public boolean isLeftNotified;
	/**
	 * Each one makes sure an overscroll sends only one onRangeChanged until resetDragFlags runs on
	 * up or cancel.
	 */
	public boolean isRightNotified;

	/**
	 * When false, onDraw snaps the line to the left thumb instead of drawing it; pressing either
	 * edge thumb clears it until release.
	 */
	public boolean animationEnabled = true;
	/**
	 * True from a down event that hits a thumb until up or cancel.
	 */
	public boolean touching = false;
	/**
	 * Must be set before initViews because it picks the thumb bitmaps; it also makes
	 * resetFurtherFlags clear the overscroll flags.
	 */
	public boolean fixedFrame;

	/**
	 * Touch targets: the left edge thumb, the right edge thumb and the play line.
	 */
	public enum Thumb
	{
		MIN ("Thumb.Min"), MAX ("Thumb.Max"), LINE ("Thumb.Line");

		public String name;

		Thumb (String name)
		{
			this.name = name;
		}

		@Override
		public String toString ()
		{
			// The label is what the log lines print.
			return this.name;
		}
	}

	/**
	 * onSeekValues runs on every draw with isMouseUp false and on ACTION_UP with true.
	 * onRangeChanged runs during moves with fromUser 2.
	 */
	public static interface OnRangeSeekBarChangeListener
	{

		/**
		 * 线激活
		 */
		void onSeekValues(long currentValue, long minValue, long maxValue, Thumb pthumb,
				boolean isMouseUp);

		/**
		 * 进度条发生变化
		 */
		void onRangeChanged (RangeSeekBarView bar, long minValue, long maxValue, int fromUser,
				boolean leftOverscroll, boolean rightOverscroll, Thumb pthumb);

		/**
		 * Called with true after an edge thumb is released while playStateWhenDrag is set.
		 */
		void onPlayStateChanged (boolean bPlay);

		/**
		 * Called after each animator pass ends and the animator has been cancelled.
		 */
		void onLoopRestart ();

		void onThumbPressed (Thumb pthumb);

		void onThumbReleased (Thumb pthumb);

		/**
		 * Called after the right thumb is released while playStateWhenDrag is false, once the line
		 * has been moved to the right end.
		 */
		void onLineReleased ();
	}

	/**
	 * Same as the four-argument constructor with fixedFrame left false; the fields are assigned
	 * before initViews, which reads them.
	 */
	public RangeSeekBarView (Context context, long absoluteMinValuePrim, long absoluteMaxValuePrim)
	{
		super (context);
		this.textColor = getContext().getResources().getColor(ColorIds.white);

		this.absoluteMinValuePrim = absoluteMinValuePrim;
		this.absoluteMaxValuePrim = absoluteMaxValuePrim;

		setFocusable (true);
		setFocusableInTouchMode (true);
		initViews ();
	}

	public RangeSeekBarView (Context context, long absoluteMinValuePrim, long absoluteMaxValuePrim, boolean fixedFrame)
	{
		super (context);
		this.textColor = getContext().getResources().getColor(ColorIds.white);

		this.absoluteMinValuePrim = absoluteMinValuePrim;
		this.absoluteMaxValuePrim = absoluteMaxValuePrim;
		// Assigned before initViews so the fixed-frame bitmaps are the ones decoded.
		this.fixedFrame = fixedFrame;

		setFocusable (true);
		setFocusableInTouchMode (true);
		initViews ();
	}

	/**
	 * Loads and scales the thumb and line bitmaps, and sets up the paints and the animator.
	 */
	public final void initViews ()
	{
		// The system touch slop, scaled for density, used in ACTION_MOVE.
		final ViewConfiguration configuration = ViewConfiguration.get (getContext());
		touchSlop = configuration.getScaledTouchSlop();
		if(fixedFrame) {
			leftThumbBitmap = BitmapFactory.decodeResource (getResources (), DrawableIds.media_trim_fixed_frame_left);
			rightThumbBitmap = BitmapFactory.decodeResource (getResources (), DrawableIds.media_trim_fixed_frame_right);
		}else{
			leftThumbBitmap = BitmapFactory.decodeResource (getResources (), DrawableIds.media_trim_frame_left);
			rightThumbBitmap = BitmapFactory.decodeResource (getResources (), DrawableIds.media_trim_frame_right);
		}
		lineBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.media_trim_frame_line);

		DisplayUtils.dpToPx (getContext (), 7);
		thumbMarginY = DisplayUtils.dpToPx (getContext (), 10);
		lineHeight = DisplayUtils.dpToPx (getContext (), 2);

		// The left thumb's source size drives the scale for both thumbs, so the right bitmap must
		// be at least this size or createBitmap throws.
		int thumbWidth = leftThumbBitmap.getWidth ();
		int thumbHeight = leftThumbBitmap.getHeight ();

		int tw = DisplayUtils.dpToPx (getContext (), 11);
		int th = DisplayUtils.dpToPx (getContext (), 55);

		Matrix mt = new Matrix ();
		// Scale factor is target pixels over source pixels. Example: a 22x110 px source and a
		// 33x165 px target give 1.5 on both axes.
		float scaleWidth = ((float) tw * 1.0f) / thumbWidth;
		float scaleHeight = ((float) th * 1.0f) / thumbHeight;
		mt.postScale (scaleWidth, scaleHeight);
		leftThumbBitmap = Bitmap.createBitmap (leftThumbBitmap, 0, 0, thumbWidth, thumbHeight, mt, true);
		rightThumbBitmap = Bitmap.createBitmap (rightThumbBitmap, 0, 0, thumbWidth, thumbHeight, mt, true);
		leftFrameRef = leftThumbBitmap;

		// Layout math uses the 11dp target width, not the width of the scaled bitmap, which may
		// differ by rounding.
		this.thumbWidth = tw;
		this.halfThumbWidth = this.thumbWidth >> 1;

		// The locals are reused to scale the line bitmap to 4dp by 70dp in the same way.
		thumbWidth = lineBitmap.getWidth();
		thumbHeight = lineBitmap.getHeight();
		tw = DisplayUtils.dpToPx (getContext (), 4);
		th = DisplayUtils.dpToPx (getContext (), 70);

		mt = new Matrix ();
		scaleWidth = ((float) tw * 1.0f) / thumbWidth;
		scaleHeight = ((float) th * 1.0f) / thumbHeight;
		mt.postScale (scaleWidth, scaleHeight);
		lineBitmap = Bitmap.createBitmap (lineBitmap, 0, 0, thumbWidth, thumbHeight, mt, true);

		this.lineWidth = tw;
		this.halfLineWidth = this.lineWidth >> 1;

		int shadow = getContext().getResources().getColor(ColorIds.shadow_color);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(shadow);

		bitmapPaint = new Paint (Paint.ANTI_ALIAS_FLAG);//图片画笔

		linePaint = new Paint (Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle (Paint.Style.FILL);
		linePaint.setColor (textColor);

		// setColor runs after setARGB, so the text paints end up in textColor.
		leftTextPaint.setStrokeWidth (3);
		leftTextPaint.setARGB (255, 51, 51, 51);
		leftTextPaint.setTextSize (28);
		leftTextPaint.setAntiAlias (true);
		leftTextPaint.setColor (textColor);
		leftTextPaint.setTextAlign (Paint.Align.LEFT);

		rightTextPaint.setStrokeWidth (3);
		rightTextPaint.setARGB (255, 51, 51, 51);
		rightTextPaint.setTextSize (28);
		rightTextPaint.setAntiAlias (true);
		rightTextPaint.setColor (textColor);
		rightTextPaint.setTextAlign (Paint.Align.RIGHT);

		animator = new ValueAnimator ();
		Animator.AnimatorListener listener = new AnimStateListener(this);
		ValueAnimator.AnimatorUpdateListener updateListener = new AnimUpdateListener(this);
		// Linear timing keeps the line moving at a constant pixel speed, so the time to pixel
		// mapping in seekAnimTo and resetAnimDuration holds.
		animator.setInterpolator (new LinearInterpolator());
		animator.addListener (listener);
		animator.addUpdateListener(updateListener);
		// With infinite repeats, onAnimationRepeat fires at the end of each pass.
		animator.setRepeatCount(ValueAnimator.INFINITE);

	}

	/**
	 * 重置重启动画的值方向
	 *
	 */
	public final void resetAnimValues (boolean startAnim)
	{
		// The start value is the left thumb's inner edge when restarting, or the current line when
		// resuming. The end value is the right thumb's inner edge minus the line width. Example
		// with zero padding: width 1000, thumbWidth 33, lineWidth 12, min 0.1, max 0.9 give start
		// (100 + 33) / 1000 = 0.133 and end (900 - 12 - 33) / 1000 = 0.855.
		float leftValue = 0;

		if(startAnim){
			float current_width = (toPixelX(normalizedMinValue) + thumbWidth);
			leftValue = current_width / ((float) getWidth() * 1.0f);
		}else{
			leftValue = (float) normalizedLineValue;
		}

		float current_width = toPixelX(normalizedMaxValue) - lineWidth - thumbWidth;
		float rightValue = current_width / ((float) getWidth() * 1.0f);

		animator.setFloatValues (leftValue, rightValue);

		Log.i("RangeSeekBarView", "resetAnimValues : left = " + leftValue + "   rightValue = " + rightValue);
	}

	/**
	 * 重置动画总的时间
	 *
	 */
	public final void resetAnimDuration (boolean startAnim)
	{

		// The duration is the absolute span scaled by the pixels left to travel over the whole
		// play width. With the numbers above and a span of 30000: total 1000 - 66 - 12 = 922,
		// remaining 855 - 133 = 722, so 30000 * 722 / 922 = 23492.
		float current_width = 0;
		if(startAnim){
			current_width = (toPixelX(normalizedMinValue) + thumbWidth);
		}else {
			current_width = toPixelX(normalizedLineValue);
		}
		float current_width_max = toPixelX(normalizedMaxValue) - thumbWidth - lineWidth;

		float total_width = (getWidth() - thumbWidth * 2 - lineWidth) * 1.0f;
		float current_Width_Prime = (current_width_max - current_width);
		long duration = (long) ((this.absoluteMaxValuePrim - this.absoluteMinValuePrim) * current_Width_Prime / total_width);
		// The floor of 1 keeps the value positive when the line sits at or past the end, since
		// ValueAnimator rejects negative durations.
		duration = Math.max(1, duration);

		animator.setDuration (duration);

		Log.i("test", "resetAnimDuration : duration = " + duration + "absoluteMinValuePrim = " + this.absoluteMinValuePrim + "absoluteMaxValuePrim = " + this.absoluteMaxValuePrim);
		Log.i("RangeSeekBarView", "resetAnimDuration : duration = " + duration);
	}

	/**
	 * 当重置播放时间和seekbar同步
	 *
	 */
	public final void resetLineToThumb ()
	{
		// pressedThumb must not be null. Callers reach this only while an edge thumb is pressed,
		// or from the MAX branch. The 0 or 1 written here is pulled to the thumb's inner edge by
		// the next clampLineValue.
		Thumb pThumb = pressedThumb;
		// 根据按动滑块的位置来确定播放要重置的位置
		if (pThumb.equals(Thumb.MIN))
		{// 左滑块右移，播放要从零重新播放
			normalizedLineValue = 0d;
		} else if (pThumb.equals(Thumb.MAX))
		{
			normalizedLineValue = 1d;
		}

		invalidate ();
	}

	/**
	 * 进度条的起始点和左边的滑块同位置
	 *
	 */
	public final void syncLineToLeft ()
	{
		// Same left bound that resetAnimValues uses when restarting.
		float current_width = (toPixelX(normalizedMinValue) + thumbWidth);
		normalizedLineValue = current_width / ((float) getWidth() * 1.0f);
	}

	/**
	 * Keeps the line value between the two thumbs.
	 *
	 */
	public final void clampLineValue()
	{
		// Uses the same bounds as the animator values. If the thumbs are so close that the left
		// bound passes the right one, the result is the left bound.
		float current_min_width = (toPixelX(normalizedMinValue) + thumbWidth);
		double leftValue = current_min_width / ((float) getWidth() * 1.0f);

		float current_max_width = (toPixelX(normalizedMaxValue) - thumbWidth - lineWidth);
		double rightValue = current_max_width / ((float) getWidth() * 1.0f);

		normalizedLineValue = Math.max(leftValue, Math.min(normalizedLineValue, rightValue));
	}

	/**
	 * reset Flags
	 */
	public final void resetDragFlags ()
	{
		isLeftNotified = false;
		isRightNotified = false;
	}

	/**
	 * reset anim flags
	 */
	public final void resetFurtherFlags ()
	{
		// Runs just before each move callback, so in fixed-frame mode listeners always receive
		// false for both overscroll flags.
		if(fixedFrame){
			isLeftOverscroll = false;
			isRightOverscroll = false;
		}
	}

	/**
	 * A non-static inner class, so it reaches the animator and the listener of its outer view
	 * directly.
	 */
	public class AnimStateListener implements Animator.AnimatorListener
	{
		public AnimStateListener(RangeSeekBarView rangeSeekBarView)
		{
			new WeakReference<>(rangeSeekBarView);
		}

		@Override
		public void onAnimationStart (Animator animation)
		{
		}

		@Override
		public void onAnimationRepeat (Animator animation)
		{
			Log.i("RangeSeekBarView", "repeat anim value = " + animation.getDuration());
			// At the end of each pass, values and duration are reloaded from the left thumb, and
			// the animator is then cancelled so the owner decides when to play again.
			resetAnimValues(true);
			resetAnimDuration(true);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			// 进度条移动到头重新播放的时候，界面需要重绘一下
			if (animator.isRunning())
			{
				// Animator.pause exists only from API 19, so older devices go straight to cancel.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				{
					animator.pause ();
				}

				animator.cancel ();
			}

			if (listener != null)
			{
				listener.onLoopRestart ();
			}

		}

		@Override
		public void onAnimationEnd (Animator arg0)
		{
			Log.i("RangeSeekBarView", "onAnimationEnd = " + arg0.getDuration());

		}

		@Override
		public void onAnimationCancel (Animator arg0)
		{

		}

	}

	/**
	 * Copies each animated fraction into normalizedLineValue and uses postInvalidate, which may be
	 * called off the UI thread.
	 */
	public class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener
	{

		public WeakReference<RangeSeekBarView> viewRef;

		public AnimUpdateListener(RangeSeekBarView rangeSeekBarView)
		{
			this.viewRef = new WeakReference<>(rangeSeekBarView);
		}

		@Override
		public void onAnimationUpdate (ValueAnimator animation)
		{
			if(viewRef == null){
				return;
			}
			View view = viewRef.get();
			float value = (float) animation.getAnimatedValue();
			// Once the view has been collected, the update is dropped.
			if(view != null){
				normalizedLineValue = value;
				view.postInvalidate();
			}
		}

	}

	/**
	 * 恢复动画
	 */
	public void resumeAnim (boolean startAnim)
	{
		if (animator != null)
		{
			// Only an idle animator is reconfigured, so a pass already running keeps its values
			// and duration.
			if (!animator.isRunning())
			{

				Log.i ("RangeSeekBarView", "resumeAnim...");
				resetAnimValues(startAnim);
				resetAnimDuration(startAnim);
				animator.setRepeatCount(ValueAnimator.INFINITE);
			}
		}
	}

	/**
	 * 暂停动画
	 *
	 * 暂停播放
	 */
	public void pauseAnim() {
		if (animator != null)
		{
			// Has no effect when the animator is idle; pause, where available, comes before
			// cancel, as in cancelAnim.
			if (animator.isRunning()) {
				Log.i ("RangeSeekBarView", "pauseAnim...");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					animator.pause();

				animator.cancel();
			}
		}
	}

	/**
	 * 停止动画
	 */
	public void stopAnim ()
	{
		cancelAnim();
	}


	/**
	 * 停止动画
	 *
	 */
	public final void cancelAnim ()
	{
		// Returns early when the animator is idle, which makes repeated calls harmless.
		if (animator == null)
			return;

		if (animator.isRunning())
		{

			Log.i ("RangeSeekBarView", "cancelAnim...");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				animator.pause ();

			animator.cancel ();
		}
	}

	/**
	 * Holds the scaled left thumb bitmap.
	 */
	public Bitmap leftFrameRef;

	/**
	 * Starts at 255 and is replaced by the first pointer's id on ACTION_DOWN.
	 */
	public int activePointerId = 255;

	@Override
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		// Falls back to 300 by 120 px only when the parent leaves a dimension unspecified; AT_MOST
		// takes the whole size offered.
		int width = 300;
		if (MeasureSpec.getMode (widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
		{
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		int height = 120;
		if (MeasureSpec.getMode (heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
		{
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	public void onVisibilityChanged(int visibility) {
		// Visibility changes are ignored while a drag is in progress. Hiding stops the line;
		// showing restarts it from the left thumb if playStateWhenDrag is set.
		if(isDragging) return;
		if(visibility != View.VISIBLE) {
			animationEnabled = false;
			pauseAnim();
			invalidate();
		}else {
			animationEnabled = true;
			if (playStateWhenDrag) {
				resumeAnim(true);
			} else {
				invalidate();
			}
		}
	}

	/**
	 * Seeks the line to the video position.
	 */
	public void seekAnimTo(long position,long left,long right) {
		// Maps position linearly from [left, right] onto the play area. Example with the bounds
		// 0.133 and 0.855 from resetAnimValues and left 0, right 30000, position 15000: 0.5 *
		// 0.722 + 0.133 = 0.494. The animator clock is moved by the same offset.
		float current_width = (toPixelX(normalizedMinValue) + thumbWidth);
		float leftValue = current_width / ((float) getWidth() * 1.0f);

		float current_width_max = (toPixelX(normalizedMaxValue) - lineWidth - thumbWidth);
		float rightValue = current_width_max / ((float) getWidth() * 1.0f);
		long playDuration = position - left;
		animator.setCurrentPlayTime(playDuration);
		long absoluteDuration = right - left;
		normalizedLineValue = ((float) playDuration / absoluteDuration) * (rightValue - leftValue) + leftValue;
		postInvalidate();
	}

	/**
	 * 同步开始时间和结束时间
	 */
	public void normalizeTimes (long startpos, long endpos)
	{
		startpos /= 1000;
		endpos /= 1000;
	}

	/**
	 * 是否触摸拖动进度条
	 */
	public boolean isTouching() {
		return touching;
	}

	@Override
	public void onRestoreInstanceState (Parcelable parcelable)
	{
		// The parcelable must be the Bundle made by onSaveInstanceState, with the same keys; the
		// line position and the drag flags are not restored.
		final Bundle bundle = (Bundle) parcelable;
		super.onRestoreInstanceState (bundle.getParcelable ("SUPER"));
		normalizedMinValue = bundle.getDouble ("MIN");
		normalizedMaxValue = bundle.getDouble ("MAX");
		normalizedMinTime = bundle.getDouble ("MIN_TIME");
		normalizedMaxTime = bundle.getDouble ("MAX_TIME");
	}

	@Override
	public Parcelable onSaveInstanceState ()
	{
		final Bundle bundle = new Bundle ();
		bundle.putParcelable ("SUPER", super.onSaveInstanceState ());
		bundle.putDouble ("MIN", normalizedMinValue);
		bundle.putDouble ("MAX", normalizedMaxValue);
		bundle.putDouble ("MIN_TIME", normalizedMinTime);
		bundle.putDouble ("MAX_TIME", normalizedMaxTime);
		return bundle;
	}

	@Override
	public void onSizeChanged (int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged (w, h, oldw, oldh);

		Log.i ("RangeSeekBarView", "onSizeChanged...");
		// Both animator values and duration depend on getWidth, so they are recomputed on every
		// size change.
		resetAnimValues(true);
		resetAnimDuration(true);
	}

	/**
	 * 判断DOWN事件位置，哪个滑块被激活
	 */
	public final Thumb evalPressedThumb (float touchX)
	{
		// Each hit radius is 1.5 thumb widths. For the line, 3 * halfThumbWidth / halfLineWidth
		// times halfLineWidth gives the same radius (16 * 3 = 48 px for a 33 px thumb). Distances
		// are measured to the left thumb's center, the right thumb's center and the line's left
		// edge.
		float minPressSlop = Float.MAX_VALUE, maxPressSlop = Float.MAX_VALUE, linePressSlop = Float.MAX_VALUE;
		boolean minThumbPressed = this.isMinThumbHit(touchX, normalizedMinValue, 3);
		// isMinThumbHit is reused for the right thumb, around its right edge.
		boolean maxThumbPressed = this.isMinThumbHit(touchX, normalizedMaxValue, 3);
		boolean lineThumbPressed = this.isLineHit(touchX, (3 * halfThumbWidth) / halfLineWidth);
		Thumb chooseThumb = null;

		if(minThumbPressed){
			minPressSlop = Math.abs(touchX - (toPixelX(normalizedMinValue) + halfThumbWidth));
			chooseThumb = Thumb.MIN;
			Log.i("RangeSeekBarView", "evalPressedThumb minPressSlop " + minPressSlop);
		}

		if(maxThumbPressed){
			maxPressSlop = Math.abs(touchX - (toPixelX(normalizedMaxValue) - halfThumbWidth));
			chooseThumb = Thumb.MAX;
			Log.i("RangeSeekBarView", "evalPressedThumb maxPressSlop " + maxPressSlop);
		}

		if(lineThumbPressed) {
			linePressSlop = Math.abs(touchX - toPixelX(normalizedLineValue));
			Log.i("RangeSeekBarView", "evalPressedThumb linePressSlop " + linePressSlop);
			chooseThumb = Thumb.LINE;
		}

		// When two targets are hit, the nearer one wins, and a tie goes to the second one named.
		if(minThumbPressed && maxThumbPressed){
			if(minPressSlop < maxPressSlop){
				chooseThumb = Thumb.MIN;
			}else{
				chooseThumb = Thumb.MAX;
			}
		}else if(minThumbPressed && lineThumbPressed){
			if(minPressSlop < linePressSlop){
				chooseThumb = Thumb.MIN;
			}else{
				chooseThumb = Thumb.LINE;
			}
		}else if(maxThumbPressed && lineThumbPressed){
			if(maxPressSlop < linePressSlop){
				chooseThumb = Thumb.MAX;
			}else{
				chooseThumb = Thumb.LINE;
			}
		}

		// With all three hit, a target replaces the pairwise choice only when it is strictly
		// nearest of the three.
		if(minThumbPressed && maxThumbPressed &&  lineThumbPressed){
			if(minPressSlop < maxPressSlop && minPressSlop < linePressSlop){
				chooseThumb = Thumb.MIN;
			}

			if(maxPressSlop < minPressSlop && maxPressSlop < linePressSlop){
				chooseThumb = Thumb.MAX;
			}

			if(linePressSlop < minPressSlop && linePressSlop < maxPressSlop){
				chooseThumb = Thumb.LINE;
			}
		}

		if(chooseThumb != null)
			Log.i("RangeSeekBarView", "evalPressedThumb choose " + chooseThumb.toString() + " : " + touchX);
		else
			Log.i("RangeSeekBarView", "evalPressedThumb choose None : " + touchX);

		// Returns null when nothing is within reach.
		return chooseThumb;

	}

	/**
	 * 判断按下的位置是否在可拖动的线上
	 * @param x
	 * @param zip  游标热度区域
	 */
	public final boolean isLineHit(float x, double zip)
	{
		// Centered on the middle of the line: its left edge plus halfLineWidth.
		return Math.abs(x - (toPixelX(normalizedLineValue) + halfLineWidth)) <= halfLineWidth * (zip);

	}

	/**
	 * 点击是否在此区域
	 * @param x 触点坐标 x
	 * @param normalizedValue, 归一化实际坐标 x
	 * @param zip 游标热度区域
	 */
	public final boolean isMinThumbHit (float x, double normalizedValue, double zip)
	{
		// Centered on the pixel of normalizedValue itself: the left thumb's left edge, or the
		// right thumb's right edge.
		return Math.abs(x - toPixelX(normalizedValue)) <= halfThumbWidth * (zip);
	}

	/**
	 * 点击是否在左滑块右边界附近
	 */
	public final boolean isMinThumbEdgeHit (float x, double normalizedValue, double zip)
	{
		// Centered on the left thumb's right edge, one thumbWidth to the right of its position.
		return Math.abs(x - toPixelX(normalizedValue) - thumbWidth) <= halfThumbWidth * (zip);
	}

	/**
	 * 判断按下的位置是否在线的附近
	 */
	public final boolean isLineTouchHit(float x, double normalizedValue, double zip)
	{
		// Centered on the line's right edge.
		return Math.abs(x - toPixelX(normalizedValue) - lineWidth) <= halfLineWidth * (zip);
	}

	/**
	 * Called when a thumb starts being dragged.
	 */
	public void startDragging ()
	{
		Log.i ("RangeSeekBarView", "onStartTrackingTouch...");

		// The order matters: isDragging is set first, then the listener is told, then the animator
		// is stopped, then an edge press moves the line to that thumb.
		isDragging = true;

		if (this.listener != null)
		{
			this.listener.onThumbPressed(pressedThumb);
		}

		cancelAnim ();

		if(isMinThumbPressed() || isMaxThumbPressed())
			resetLineToThumb();
	}

	/**
	 * Called when a thumb stops being dragged.
	 */
	public void stopDragging ()
	{
		Log.i ("RangeSeekBarView", "onStopTrackingTouch...");

		isDragging = false;

		if (this.listener != null)
		{
			this.listener.onThumbReleased(pressedThumb);
		}

		// Without playback, releasing the right thumb leaves the line at the right end and the
		// animator untouched.
		if (!playStateWhenDrag)
		{// 拖动完后不播放
			if (listener != null && isMaxThumbPressed())
			{// 右边的滑块抬起后
				resetLineToThumb();
				listener.onLineReleased ();
			}
			return;
		}

		// A line drag resumes from the current line; an edge thumb drag restarts from the left
		// thumb.
		if (isLineThumbPressed())
		{
			Log.i ("RangeSeekBarView", "onStopTrackingTouch resetAnimValues false");
			resetAnimValues(false);
			resetAnimDuration(false);
			animator.setRepeatCount(ValueAnimator.INFINITE);
		} else if (isMinThumbPressed()
				|| isMaxThumbPressed())
		{
			Log.i ("RangeSeekBarView", "onStopTrackingTouch resetAnimValues true");
			resetAnimValues (true);
			resetAnimDuration(true);
			animator.setRepeatCount(ValueAnimator.INFINITE);

			// 切换播放状态
			if (listener != null)
			{
				listener.onPlayStateChanged (true);
			}
		}

		// Leaves the animator stopped after it has been reloaded.
		if (animator.isRunning())
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				animator.pause ();

			animator.cancel ();
		}

		Log.i ("RangeSeekBarView", "startAnimAfterStop...");
	}

	public final void moveThumbTo(MotionEvent ev)
	{
		// Only single-pointer moves are applied. findPointerIndex gives -1 for an id that is gone,
		// and the getX call that then throws is caught and the event ignored.
		if (ev.getPointerCount() > 1) {
			return;
		}

		final int pointerIndex = ev.findPointerIndex(activePointerId);
		final float x;
		try {
			x = ev.getX(pointerIndex);
		} catch (Exception exception) {
			return;
		}

		if(Thumb.MIN.equals(pressedThumb))
		{

			double minValue = calculateThumbValue(x, 0);
			// Keeps the left value within 0..1 and no greater than the right value; moveThumbTo
			// mirrors this for the right thumb.
			normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(minValue, normalizedMaxValue)));
			resetLineToThumb();
		} else if(Thumb.MAX.equals(pressedThumb)){

			double maxValue = calculateThumbValue(x, 1);
			normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(maxValue, normalizedMinValue)));
			resetLineToThumb();
		} else if(Thumb.LINE.equals(pressedThumb)){
			double lineValue = calculateLineValue(x);
			setNormalizedLineValue(lineValue);
		}
	}

	public final double calculateThumbValue(float touchX, int fromType)
	{
		// With no width yet there is nothing to map to, so 0 is returned.
		final int width = getWidth();
		if (width <= 0)
		{
			return 0d;
		}

		// Cleared on each call, so only the latest move can report an overscroll.
		isLeftOverscroll = false;

		double pos = touchX;

		float total_width = (float) (getWidth());//缩略图总宽度

		float current_min_width = (toPixelX(normalizedMinValue));
		float current_max_width = (toPixelX(normalizedMaxValue));

		shootDistance = minShootTime / (this.absoluteMaxValuePrim - this.absoluteMinValuePrim) * (width - thumbWidth * 2 - lineWidth);
		if(fromType == 0){
			//判断是否在自身缩略图上

			if(isMinThumbEdgeHit(touchX, normalizedMinValue, 0.5)){
				return normalizedMinValue;
			}

			float rightLenWidth = 0;
			if( (getWidth() - current_max_width) >= 0){
				rightLenWidth = getWidth() - current_max_width;
			}

			// 必须有最大距离的
			double maxValue = getVideoThumbsLengthExcludingTheTwoSideWhiteThumb() - (rightLenWidth + shootDistance + lineWidth);

			double plus = 0;

			if(pos > current_min_width){
				pos -= current_min_width;
				pos += current_min_width;
			}else if(pos <= current_min_width){
				pos = current_min_width - (current_min_width - pos);
			}

			// Clamped to the limit; an overrun of more than 20 px is flagged as an overscroll.
			if(pos > maxValue){
				plus = pos - maxValue;
				Log.i("RangeSeekBarView", "Right Going Further by: " + plus);
				if(plus > 20){
					isLeftOverscroll = true;
				}
            	pos = maxValue;
			}

			double current_width = pos - 0 * 1.0f;

			double total_width_prim = total_width * 1.0f;

			// 游标位置viewport百分比
			normalizedMinTime = Math.min(1d, Math.max(0d, current_width / total_width_prim));

			return Math.min(1d, Math.max(0d, (pos - 0) / (width - 0 * 1.0f)));
		}else{
			//判断是否在自身缩略图上
			if(isMinThumbHit(touchX, normalizedMaxValue, 0.5)){
				return normalizedMaxValue;
			}
			// Largest allowed distance from the view's right edge to the right thumb. With the
			// example above and min 0.1 this is 934 - (100 + 92.2 + 12) = 729.8, so pos cannot go
			// below 270.2.
			double minValue = current_min_width + shootDistance + lineWidth;

			minValue             = (double) getVideoThumbsLengthExcludingTheTwoSideWhiteThumb() - minValue;
			double plus = 0;
			double current_width = getWidth() - pos;

			if(pos > current_max_width){
				pos -= current_max_width;
				pos += current_max_width;
			}else if(pos <= current_max_width){
				pos = current_max_width - (current_max_width - pos);
			}

			current_width = getWidth() - pos;
			// Clamped, and an overrun of more than 20 px is flagged. The right branch also uses
			// isLeftOverscroll.
			if(current_width > minValue){
				plus = current_width - minValue;
				Log.i("RangeSeekBarView", "Left Going Further by: " + plus);
				if(plus > 20){
					isLeftOverscroll = true;
				}
            	current_width = minValue;
				pos = getWidth() - current_width;
			}

			// Snaps to the right edge when the finger is within two thirds of a thumb width of it;
			// the integer math gives 22 px for a 33 px thumb.
			if(current_width < thumbWidth * 2 / 3){
				pos = getWidth();
				current_width = 0;
			}

			// 利用 viewport 百分比来 映射到 视频 缩略图百分比
			normalizedMaxTime = Math.min(1d, Math.max(0d, 1d - (current_width - 0) / ((double) total_width - 0 * 1.0f)));

			return Math.min(1d, Math.max(0d, (pos - 0) / (width - 0 * 1.0f)));
		}

	}

	public final double calculateLineValue (float touchX)
	{
		final int width = getWidth();
		if (width <= 0)
		{
			return 0d;
		}

		double pos = touchX;
		float current_min_width = (toPixelX(normalizedMinValue));
		float current_max_width = (toPixelX(normalizedMaxValue));

		// A touch within a quarter line width of the line's right edge keeps the current value.
		if (isLineTouchHit(touchX, normalizedLineValue, 0.5))
			return normalizedLineValue;

		// 最大限制
		double maxValue = current_max_width - thumbWidth;
		maxValue -= lineWidth;// 限制线不会越过右边的滑块

		if(pos > current_min_width){
			pos -= current_min_width;
			pos += current_min_width;
		}else if(pos <= current_min_width){
			pos = current_min_width - (current_min_width - pos);
		}

		if (pos > maxValue)
		{// 拖放时不允许超过最大值
			pos = maxValue;
		}

		double current_width = pos - 0 * 1.0f;
		// Near the left edge the value drops to 0; setNormalizedLineValue then lifts it to the
		// left thumb's inner edge.
		if (current_width < thumbWidth * 2 / 3)
		{// 拖放时不允许小于最小值
			current_width = 0;
		}

		double total_width_prim = width * 1.0f;

		// 总的百分比
		double current_width_percent = current_width / total_width_prim;

		Log.i("RangeSeekBarView", "calculate line value : screenCord = " + touchX + "   current_width = " + current_width + "   maxValue = " + current_max_width);
		return Math.min(1d, Math.max(0d, current_width_percent));
	}

	@Override
	public boolean onTouchEvent (MotionEvent event)
	{
		// While touchDown is set, or when several pointers are down, events go to the superclass
		// unhandled.
		if (touchDown)
		{
			return super.onTouchEvent (event);
		}

		if (event.getPointerCount() > 1) {
			return super.onTouchEvent(event);
		}
		if (!isEnabled ()) {
			return false;
		}
		final int action = event.getAction ();
		switch (action & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				// 点击的时候，禁止父视图拦截事件
				final int index = event.getPointerCount() - 1;
				activePointerId = event.getPointerId(index);
				lastTouchX = event.getX(event.findPointerIndex(activePointerId));

				// A down event that hits nothing is passed on, so the bar does not consume it.
				pressedThumb = evalPressedThumb(lastTouchX);
				if (pressedThumb == null) {
					return super.onTouchEvent (event);
				}
				// Turning off animation makes onDraw pin the line to the left thumb for the whole
				// edge drag.
				if(isMaxThumbPressed() || isMinThumbPressed()){
					animationEnabled = false;
				}
				setPressed(true);
				startDragging ();
				touching = true;
				requestParentNoIntercept();
				return true;
			}
			case MotionEvent.ACTION_MOVE:
				if (pressedThumb != null)
				{
					if (isDragging)
					{
						moveThumbTo(event);
					} else {
						// Scroll to follow the motion event
						final int pointerIndex = event.findPointerIndex(activePointerId);
						final float x = event.getX(pointerIndex);

						if (Math.abs(x - lastTouchX) > touchSlop) {
							setPressed(true);
							Log.e("RangeSeekBarView", "没有拖住最大最小值");
							invalidate();
							startDragging();
							moveThumbTo (event);
							requestParentNoIntercept();
						}
					}
					if (notifyWhileDragging && listener != null)
					{
						// A full range that differs from the last snapshot counts as a right
						// overscroll.
						if(normalizedMinValue == 0d && normalizedMaxValue == 1d){
							boolean prevEqualsCurrent = (normalizedMaxValue == prevNormalizedMax && normalizedMinValue == prevNormalizedMin);
							if(!prevEqualsCurrent){

								isRightOverscroll = true;
							}

						}

						// An overscroll is reported once per gesture, gated by its notified flag;
						// ordinary moves are reported on every event.
						if(isRightOverscroll){
							if(!isLeftNotified){
								resetFurtherFlags();
								listener.onRangeChanged (this, getSelectedMinValue (), getSelectedMaxValue (), 2, isLeftOverscroll, isRightOverscroll, pressedThumb);
							}
							isLeftNotified = true;
						}else if(isLeftOverscroll){
							if(!isRightNotified){
								resetFurtherFlags();
								listener.onRangeChanged (this, getSelectedMinValue (), getSelectedMaxValue (), 2, isLeftOverscroll, isRightOverscroll, pressedThumb);
							}
							isRightNotified = true;
						}else{
							resetFurtherFlags();
							listener.onRangeChanged (this, getSelectedMinValue (), getSelectedMaxValue (), 2, isLeftOverscroll, isRightOverscroll, pressedThumb);
						}

						isRightOverscroll = false;
						isLeftOverscroll = false;

						prevNormalizedMin = normalizedMinValue;
						prevNormalizedMax = normalizedMaxValue;

					}
				}
				break;

			case MotionEvent.ACTION_UP:
				touching = false;
				if (listener != null)
				{
					// Reported before the final moveThumbTo, so the values are those from the last
					// move.
					listener.onSeekValues(getSelectLineValue(), getSelectedMinValue(), getSelectedMaxValue(), pressedThumb, true);
				}

				if (isDragging)
				{
					moveThumbTo(event);

					stopDragging ();

					setPressed(false);
				}
				animationEnabled = true;
				invalidate ();
				// Cleared after stopDragging, which still needs the pressed thumb.
				pressedThumb = null;
				resetDragFlags();
				break;
			case MotionEvent.ACTION_POINTER_DOWN: {
				final int index = event.getPointerCount() - 1;
				lastTouchX = event.getX(index);
				activePointerId = event.getPointerId(index);
				invalidate();
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
				// If the active pointer lifts, the other of the first two pointers takes over.
				onPointerUp(event);
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				// Handled like ACTION_UP, but with no last move and no onSeekValues.
				touching = false;
				if (isDragging)
				{
					stopDragging ();
					setPressed(false);
				}
				animationEnabled = true;
				invalidate();
				pressedThumb = null;
				resetDragFlags();
				break;
		}
		return true;
	}

	public final void onPointerUp(MotionEvent ev) {
		final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
				>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			// This was our active pointer going up. Choose a new
			// active pointer and adjust accordingly.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastTouchX = ev.getX(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
		}
	}

	public final void requestParentNoIntercept(){
		if (getParent() != null) {
			// Disallow ScrollView to intercept touch events.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	public final boolean isMaxThumbPressed ()
	{
		return pressedThumb != null && pressedThumb.equals (Thumb.MAX);
	}

	public final boolean isMinThumbPressed ()
	{
		return pressedThumb != null && pressedThumb.equals (Thumb.MIN);
	}

	public final boolean isLineThumbPressed ()
	{
		return pressedThumb != null && pressedThumb.equals (Thumb.LINE);
	}

	/**
	 * Sets normalized min value to value so that 0 <= value <= normalized max value <= 1. The View will get
	 * invalidated when calling this method.
	 *
	 * @param value The new normalized min value to set.
	 */
	public void setNormalizedMinValue (double value)
	{
		// Does not change normalizedMinTime, so getSelectedMinValue is unaffected.
		normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, normalizedMaxValue)));


		invalidate ();
	}

	/**
	 * Sets normalized max value to value so that 0 <= normalized min value <= value <= 1. The View will get
	 * invalidated when calling this method.
	 *
	 * @param value The new normalized max value to set.
	 */
	public void setNormalizedMaxValue (double value)
	{
		normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, normalizedMinValue)));
		invalidate ();
	}

	public void setSelectedMinValue(long value)
	{
		// 避免除数为零
		if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim))
		{
			setNormalizedMinValue(0d);
		} else
		{
			setNormalizedMinValue(toNormalized(value));
		}
	}

	public void setSelectedMaxValue(long value)
	{
		// 避免除数为零
		if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim))
		{
			setNormalizedMaxValue(1d);
		} else
		{
			setNormalizedMaxValue(toNormalized(value));
		}
	}

	public void setNormalizedRange(double startValue, double endValue)
	{
		// No clamping or ordering is applied, so callers must pass 0 <= start <= end <= 1.
		this.normalizedMinValue = startValue;
		this.normalizedMaxValue = endValue;
		invalidate();
	}

	public void setNormalizedLineValue(double value)
	{
		normalizedLineValue = value;
		// Clamped to the space between the thumbs before redrawing.
		clampLineValue();
		invalidate ();
	}

	/**
	 * 触摸拖动进度条后是否马上播放
	 */
	public boolean isPlayStateWhenDrag() {
		return playStateWhenDrag;
	}

	/**
	 * 触摸拖动进度条后是否马上播放
	 * @param playStateWhenDrag
	 */
	public void setPlayStateWhenDrag(boolean playStateWhenDrag) {
		this.playStateWhenDrag = playStateWhenDrag;
	}

	public void setNotifyWhileDragging(boolean notifyWhileDragging) {
		this.notifyWhileDragging = notifyWhileDragging;
	}

	/**
	 * Registers given listener callback to notify about changed selected values.
	 *
	 * @param listener The listener to notify about changed selected values.
	 */
	public void setOnRangeSeekBarChangeListener (final OnRangeSeekBarChangeListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Draws the shadows, the frame lines, the thumbs and the play line, then notifies the listener.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw (final Canvas canvas)
	{
		super.onDraw (canvas);

		// Shadows run from 0 to the left thumb's inner edge and from the right thumb's inner edge
		// to the right padding.
		float rightStartPlay = (getWidth () - getPaddingRight ());
		float leftStartPlay = (toPixelX(normalizedMinValue) + thumbWidth);
		float rightEndPlay = (toPixelX(normalizedMaxValue) - thumbWidth);
		Rect rectLeft = new Rect(0, 0, (int) leftStartPlay, getHeight());
		Rect rectRight = new Rect((int) rightEndPlay, 0, (int) rightStartPlay, getHeight());
		canvas.drawRect(rectLeft, shadowPaint);
		canvas.drawRect(rectRight, shadowPaint);

		canvas.drawRect(leftStartPlay, lineOffsetY + thumbMarginY, rightEndPlay, lineOffsetY + lineHeight + thumbMarginY, linePaint);
		canvas.drawRect(leftStartPlay, (float) (getHeight() - thumbMarginY - lineHeight), rightEndPlay, (float) (getHeight() - thumbMarginY), linePaint);

		// 绘制左边滑块
		this.drawThumb (toPixelX (normalizedMinValue), false, canvas, true);
		// 绘制右边滑块
		this.drawThumb (toPixelX (normalizedMaxValue), false, canvas, false);

		// With animation off, the line is not drawn and is moved to the left thumb's inner edge
		// instead.
		if(animationEnabled) {
			this.drawLine(canvas);
		}else{
			this.syncLineToLeft();
		}

		// Runs on every frame, animation frames included, so onSeekValues must be cheap.
		notifyDragValues();
	}

	private int getVideoThumbsLengthExcludingTheTwoSideWhiteThumb()
	{
		// Space between the two outer thumbs.
		return getWidth() - thumbWidth * 2;
	}

	public final float toPixelX (double normalizedValue)
	{
		// Linear map inside the padding. Example: width 1000, no padding, 0.25 gives 250.
		return (float) (getPaddingLeft () + normalizedValue * (getWidth () - getPaddingLeft () - getPaddingRight ()));
	}

	public final void drawThumb (float normalizedCenter, boolean pressed, Canvas canvas, boolean isLeft)
	{
		// The left bitmap's size is used as the source rectangle for both thumbs.
		Rect rect = new Rect(0,0, leftThumbBitmap.getWidth(), leftThumbBitmap.getHeight());

		RectF rectF = null;
		if(isLeft){
			rectF = new RectF(normalizedCenter, thumbMarginY, normalizedCenter + leftThumbBitmap.getWidth(), getHeight() - thumbMarginY);
		}else{
			// The right thumb ends at the given x and the left thumb starts at it, so both stay
			// inside the range edges.
			rectF = new RectF(normalizedCenter - thumbWidth, thumbMarginY, normalizedCenter - thumbWidth + rightThumbBitmap.getWidth(), getHeight() - thumbMarginY);
		}

		Bitmap bitmap = isLeft?leftThumbBitmap:rightThumbBitmap;

		canvas.drawBitmap (bitmap, rect, rectF, bitmapPaint);
	}

	public final void drawLine(Canvas canvas){

		// Clamped here, so a line value from the animator or a setter never draws outside the
		// thumbs.
		clampLineValue();

		int offsetY = DisplayUtils.dpToPx (getContext (), 2);
		Rect rect = new Rect(0,0, lineBitmap.getWidth(), lineBitmap.getHeight());
		RectF rectF = new RectF(toPixelX(normalizedLineValue), offsetY, toPixelX(normalizedLineValue) + lineBitmap.getWidth(), getHeight() - offsetY);
		canvas.drawBitmap (lineBitmap, rect, rectF, bitmapPaint);
	}

	/**
	 * Converts a normalized value to a Time.
	 * 换算为绝对尺寸
	 *
	 * @param normalized The normalized value.
	 * @return The Time value.
	 */
	public final long toTime(final double normalized)
	{
		// Example: range 0..30000 and 0.5 give 15000; the cast truncates toward zero.
		return (long) (this.absoluteMinValuePrim + normalized * (this.absoluteMaxValuePrim - this.absoluteMinValuePrim));
	}

	/**
	 * Converts a Time value to a normalized value.
	 * 换算为百分比
	 *
	 * @param value The Time value to normalize.
	 * @return The normalized value.
	 */
	public final double toNormalized(final long value)
	{
		// An empty range returns 0. The result is not clamped, but the setters that use it clamp.
		if (0d == this.absoluteMaxValuePrim - this.absoluteMinValuePrim)
		{
			return 0d;
		}

		return (value - this.absoluteMinValuePrim) / (this.absoluteMaxValuePrim - this.absoluteMinValuePrim);
	}

	/**
	 * 通知拖动的进度到列表中
	 */
	public final void notifyDragValues ()
	{
		if (this.listener != null)
		{
			this.listener.onSeekValues(getSelectLineValue(), getSelectedMinValue(), getSelectedMaxValue(), pressedThumb, false);
		} else
		{
			Log.e("mIsDragging", "mIsDragging is : " + isDragging);
		}
	}

	public double getNormalizedMinValue ()
	{
		return normalizedMinValue;
	}

	public double getNormalizedMaxValue ()
	{
		return normalizedMaxValue;
	}

	public double getNormalizedLineValue ()
	{
		return normalizedLineValue;
	}

	public float getLinePosValue(){
		// Line position minus one thumb width, which is its offset from the inner edge of a left
		// thumb at zero.
		return toPixelX(normalizedLineValue) - thumbWidth;
	}

	public float getMaxPosValue(){
		return toPixelX(normalizedMaxValue) - (thumbWidth * 2 + lineWidth);
	}

	public float getMinPosValue(){
		Log.i("test", "normalizedMinValue = " + normalizedMinValue);
		return toPixelX(normalizedMinValue);
	}


	public long getSelectedMinValue()
	{
		// Reads normalizedMinTime, not normalizedMinValue; getSelectedMaxValue does the same with
		// the max time.
		return toTime(normalizedMinTime);
	}

	public long getSelectedMaxValue()
	{
		return toTime(normalizedMaxTime);
	}

	public long getSelectLineValue()
	{
		return toTime(normalizedLineValue);
	}

	/**
	 * Sets the minimum time that the user can shoot.
	 */
	public void setMinShootTime(long minShootTime)
	{
		// Takes effect on the next thumb move, when shootDistance is recomputed.
		this.minShootTime = minShootTime;
	}

	public void setTouchDown(boolean touchDown) {
		this.touchDown = touchDown;
	}
}

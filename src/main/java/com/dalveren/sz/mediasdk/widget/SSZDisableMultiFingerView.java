package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class SSZDisableMultiFingerView extends View {
	public boolean multiTouch;

	public SSZDisableMultiFingerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// During a move, the parent is asked not to intercept, so the gesture stays with this
		// view.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			super.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Clicks only when the gesture used a single finger throughout.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once any event has more than one pointer, the flag stays set until ACTION_UP or ACTION_CANCEL clears it.
		if (event.getPointerCount() > 1) {
			multiTouch = true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (multiTouch == false) {
				performClick();
			}
			multiTouch = false;
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			multiTouch = false;
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}
}

/*
 * Sticker touch listener that, on each event, stops the touched view's ancestors from intercepting
 * touches and then lets MultiTouchListener handle the event, so a scrolling parent cannot take
 * over mid-gesture.
 */
package app.sticker.model2;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;

public abstract class StickerTouchListener extends MultiTouchListener {
    public StickerTouchListener(@NonNull View view, View view1, View view2, boolean flag) {
        super(view, view1, view2, flag);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouch(view, event);
    }
}

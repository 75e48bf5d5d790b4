/*
 * Detects the soft keyboard through an invisible popup that is zero pixels wide and as tall as the
 * window, and is resized when an input method appears. On each global layout it compares the
 * bottom of the visible frame with the largest bottom seen so far, and reports only changes
 * between shown and hidden to the listener. show posts the popup onto the activity's decor view,
 * and release detaches the layout listener and drops the references.
 */
package ui.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class KeyboardPopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
  public Activity activity;
  public View contentView;
  public int maxBottom;//最大的底部值
  public boolean keyboardShown = false;
  public KeyboardListener listener;

  public interface KeyboardListener {
    // state is 1 when the keyboard is shown and 0 when it is hidden
    void onKeyboardChanged(final int keyboardHeight, final int state);
  }

  public KeyboardPopupWindow(Activity activity) {
    super(activity);
    this.activity = activity;
    contentView = new View(activity);
    setContentView(contentView);
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    // A transparent background keeps the popup invisible.
    setBackgroundDrawable(new ColorDrawable(0));
    setWidth(0);
    setHeight(WindowManager.LayoutParams.MATCH_PARENT);

    // Adjust-resize together with input-method-needed lets the keyboard shrink this popup's
    // visible frame, which onGlobalLayout measures.
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
  }

  public KeyboardPopupWindow show() {
    if (!isShowing()) {
      final View decorView = activity.getWindow().getDecorView();
      // showAtLocation is posted, and isShowing is checked only when show is called, so two quick
      // calls can post two show requests.
      decorView.post(new Runnable() {
        @Override
        public void run() {
          showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
        }
      });
    }
    return this;
  }

  public void release() {
    // The layout listener is removed first, so no later layout pass reads contentView after it is
    // set to null.
    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    activity = null;
    listener = null;
    contentView = null;
  }

  public KeyboardPopupWindow setListener(KeyboardListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  public void onGlobalLayout() {
    Rect rect = new Rect();
    contentView.getWindowVisibleDisplayFrame(rect);
    /*底部的值在变大，记作最大的底部值*/
    int currentBottom = rect.bottom;
    // maxBottom starts at 0 and only grows, so it holds the bottom seen while the keyboard was
    // hidden.
    if (currentBottom > maxBottom) {
      maxBottom = currentBottom;
    }

    // Example: maxBottom 2340 and a visible bottom of 1500 give a height of 840, which reports
    // state 1; a height of exactly 100 changes neither state.
    int keyboardHeight = maxBottom - rect.bottom;
    // maxBottom is still tracked while no listener is set.
    if(listener == null) {
      return;
    }

    //软键盘显示状态下的高度就是maxBottom - rect.bottom的值, 在大于100的阈值下就判定软键盘是显示状态
    if (keyboardHeight > 100 && !keyboardShown) {
      keyboardShown = true;
      listener.onKeyboardChanged(keyboardHeight, 1);
    }

    //小于100的阈值就判定软键盘是消失状态
    if (keyboardHeight < 100 && keyboardShown) {
      keyboardShown = false;
      listener.onKeyboardChanged(keyboardHeight, 0);
    }
  }
}

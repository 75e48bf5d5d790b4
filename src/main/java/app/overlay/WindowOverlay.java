/*
 * Shows an overlay view as its own window through the system WindowManager, positioned by the
 * layout params x and y rather than by view translation. The constructor builds the layout params
 * and fetches the window manager. attach adds the view once and records that in attached, which
 * detach clears before removing the view. Absolute and relative moves both clamp to the base-class
 * bounds and then push the params back to the window manager.
 */
package app.overlay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class WindowOverlay extends BaseOverlay implements Overlay {

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    /**
     * Guards against adding the view twice or removing it when it was not added; it is set before
     * addView and cleared before removeView.
     */
    public boolean attached = false;

    public WindowOverlay(Context context) {
        initLayoutParams(context);
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void setX(int translationX) {
        if (this.view != null) {
            layoutParams.x = translationX;
            windowManager.updateViewLayout(this.view, layoutParams);
        }
    }

    @Override
    public void detach() {
        // Removal also needs a window token and a parent, which the view has only once the window
        // manager has added it.
        if (attached && view.getWindowToken() != null && windowManager != null && view.getParent() != null) {
            attached = false;
            windowManager.removeView(view);
        }
    }

    @Override
    public void setPosition(int translationX, int translationY) {
        if (this.view != null) {
            layoutParams.x = translationX;
            layoutParams.y = translationY;

            clampPosition();
            windowManager.updateViewLayout(this.view, layoutParams);
        }
    }

    @Override
    public void offsetPosition(int translationX, int translationY) {
        if (this.view != null) {
            layoutParams.x += translationX;
            layoutParams.y += translationY;

            clampPosition();
            windowManager.updateViewLayout(this.view, layoutParams);
        }
    }

    /**
     * Minimums apply before maximums, so the maximum wins when bounds cross; for example, minX 36
     * and maxX 20 yield x 20. Before attach has set the bounds, they are all 0, so every position
     * collapses to 0,0.
     */
    public final void clampPosition() {
        layoutParams.y = Math.max(layoutParams.y, minY);
        layoutParams.y = Math.min(layoutParams.y, maxY);
        layoutParams.x = Math.max(layoutParams.x, minX);
        layoutParams.x = Math.min(layoutParams.x, maxX);
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void attach(Activity activity) {
        // A view with a window token or a parent is already in some window, so adding it again is
        // skipped.
        if (!attached && windowManager != null && view != null && view.getWindowToken() == null && view.getParent() == null) {
            attached = true;
            updateBounds(activity);
            windowManager.addView(view, layoutParams);
        }
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    public final void initLayoutParams(Context context) {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = getWindowManager(context);

        // The window type is chosen by API level: the application overlay type from O on, the
        // phone type on N, and below N the phone type only when SYSTEM_ALERT_WINDOW is granted,
        // otherwise the toast type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            final int result = context.getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, context.getPackageName());
            final boolean accessEnabled = result == PackageManager.PERMISSION_GRANTED;
            if (accessEnabled) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the windows beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-start gravity makes x and y offsets from the top-start corner.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public final WindowManager getWindowManager(Context context) {
        // Cached, so the first context passed supplies the manager for this overlay's lifetime.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

}

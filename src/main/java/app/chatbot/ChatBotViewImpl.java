/*
 * Routes Overlay calls to whichever host currently shows the chat float view: a window-level
 * overlay or an in-activity overlay. switchMode picks the host and creates it lazily. bindActivity
 * and clearActivity hold a weak reference to the foreground activity, and attachView hands that
 * activity to the active host. Every forwarding call does nothing until a host has been chosen,
 * and most of them log and swallow any Throwable.
 */
package app.chatbot;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import app.overlay.BaseOverlay;
import app.overlay.Overlay;
import app.overlay.ViewOverlay;
import app.overlay.WindowOverlay;

import floatwindow.FloatView;

import java.lang.ref.WeakReference;

public class ChatBotViewImpl implements Overlay {
    public FloatView floatView;
    /**
     * Null until switchMode picks a host; each forwarding method checks it before delegating.
     */
    public BaseOverlay activeView;
    public WindowOverlay floatingView;
    public ViewOverlay fixedView;
    /**
     * Weak, so holding it does not keep a finished activity alive. bindActivity sets it and
     * clearActivity drops it.
     */
    public WeakReference<Activity> activityRef;

    @Override
    public void hide() {
        if (activeView != null) {
            activeView.hide();
        }
    }

    @Override
    public void setX(int x) {
        try {
            if (activeView != null) {
                activeView.setX(x);
            }
        } catch (Throwable ignored) {
            Log.e("chatbot_ViewImpl", "chatbot updatePosition x");
        }
    }


    @Override
    public void detach() {
        try {
            if (activeView != null) {
                activeView.detach();
            }
        } catch (Throwable ignored) {
            Log.e("chatbot_ViewImpl", "chatbot removeView");
        }
    }

    @Override
    public void setPosition(int x, int y) {
        try {
            if (activeView != null) {
                activeView.setPosition(x, y);
            }
        } catch (Throwable ignored) {
            Log.e("chatbot_ViewImpl", "chatbot updatePosition");
        }
    }

    @Override
    public void offsetPosition(int dx, int dy) {
        try {
            if (activeView != null) {
                activeView.offsetPosition(dx, dy);
            }
        } catch (Throwable ignored) {
            Log.e("chatbot_ViewImpl", "chatbot updatePosition");
        }
    }

    @Override
    public void show() {
        // Skips the call when the host already reports itself visible, so repeated show calls are
        // harmless.
        if (activeView != null && !activeView.isVisible()) {
            activeView.show();
        }
    }

    public void attachView() {
        try {
            if (activeView != null && activityRef != null) {
                // get() can return null once the activity has been collected, and that value is
                // passed to attach as is.
                activeView.attach(activityRef.get());
            }
        } catch (Throwable ignored) {
            Log.e("chatbot_ViewImpl", "chatbot addView");
        }
    }

    public FloatView getFloatView() {
        return floatView;
    }

    // Chooses the overlay that hosts the float view; both are created lazily
    public void switchMode(boolean floating) {
        // With no float view there is nothing to host, so the current mode is left unchanged.
        ViewGroup hostView = floatView;
        if (hostView == null) {
            return;
        }
        if (floating) {
            // Each host is built once and keeps the same float view, so switching back and forth
            // reuses the existing overlays.
            if (floatingView == null) {
                floatingView = new WindowOverlay(hostView.getContext());
                floatingView.setView(floatView);
            }
            floatView.setUseStatusBarHeight(true);
            // Translation left over from the in-activity mode is reset to zero when the view moves
            // into the window overlay.
            floatView.setTranslationX(0);
            floatView.setTranslationY(0);
            activeView = floatingView;

        } else {
            if (fixedView == null) {
                fixedView = new ViewOverlay();
                fixedView.setView(floatView);
            }
            floatView.setUseStatusBarHeight(false);
            activeView = fixedView;
        }
    }

    public void clearActivity() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public void bindActivity(Activity activity) {
        // The earlier reference is dropped first, so only one activity is ever held.
        clearActivity();
        activityRef = new WeakReference<>(activity);
    }

    public void setFloatView(FloatView floatView) {
        this.floatView = floatView;
    }
}

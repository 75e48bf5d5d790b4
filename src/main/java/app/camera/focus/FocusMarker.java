/*
 * Draws a two-part focus marker, an outer container and an inner fill, and animates both as focus
 * starts and ends. createView must run first, because it inflates the layout and stores the two
 * child views that every callback animates; all motion goes through animateView.
 */
package app.camera.focus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.otaliastudios.cameraview.markers.AutoFocusTrigger;

import app.camera.res.CameraIds;
import app.camera.res.CameraLayouts;

/**
 * A {@link FocusTriggerListener} that displays a simple focus marker.
 * It can be selected via the cameraAutoFocusMarker attribute.
 */
public class FocusMarker implements FocusTriggerListener {

    public static void animateMarker(View marker, float scale, float alpha, long duration, long delay, Animator.AnimatorListener listener) {
        animateView(marker, scale, alpha, duration, delay, listener);
    }

    /**
     * Uses the view's property animator; passing a null listener replaces any listener left from
     * an earlier run, so the failure follow-up does not fire again after later animations.
     */
    public static void animateView(@NonNull View view,
                                    float scale,
                                    float alpha,
                                    long duration,
                                    long delay,
                                    @Nullable Animator.AnimatorListener listener) {
        view.animate().scaleX(scale).scaleY(scale).alpha(alpha).setDuration(duration).setStartDelay(delay).setListener(listener).start();
    }

    @VisibleForTesting
    public View container;

    @VisibleForTesting
    public View fill;

    @Override
    public void onFocusStart(@NonNull AutoFocusTrigger trigger, @NonNull PointF point) {
        // Focus started through the METHOD trigger shows no marker.
        if (trigger == AutoFocusTrigger.METHOD) return;
        container.clearAnimation();
        fill.clearAnimation();
        // Starting state: the container is enlarged to 1.36x and the fill collapsed to 0, both
        // opaque; over 300 ms both settle at scale 1.
        container.setScaleX(1.36f);
        container.setScaleY(1.36f);
        container.setAlpha(1f);
        fill.setScaleX(0f);
        fill.setScaleY(0f);
        fill.setAlpha(1f);
        animateView(container, 1f, 1f, 300, 0, null);
        animateView(fill, 1f, 1f, 300, 0, null);
    }

    @Nullable
    @Override
    public View createView(@NonNull Context context, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(CameraLayouts.cameraview_layout_focus_marker, parent, false);
        container = view.findViewById(CameraIds.focusMarkerContainer);
        fill = view.findViewById(CameraIds.focusMarkerFill);
        return view;
    }

    @Override
    public void onFocusEnd(@NonNull AutoFocusTrigger trigger, boolean success, @NonNull PointF point) {
        if (trigger == AutoFocusTrigger.METHOD) return;
        // Success fades both parts to transparent at scale 1 over 500 ms.
        if (success) {
            animateView(container, 1f, 0, 500, 0, null);
            animateView(fill, 1f, 0, 500, 0, null);
        } else {
            animateView(fill, 0f, 0f, 500, 0, null);
            // Failure shrinks the fill away while the container grows back to 1.36x and stays
            // opaque; when that 500 ms run ends, the container waits 1000 ms and then fades out
            // over 200 ms.
            animateView(container, 1.36f, 1f, 500, 0, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animateMarker(container, 1.36f, 0f, 200, 1000, null);
                }
            });
        }
    }
}

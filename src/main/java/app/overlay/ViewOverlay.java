/*
 * Places an overlay view inside the activity's own content layer and moves it through view
 * translation. Relative moves are clamped to the bounds computed by the base class. attach sets
 * those bounds and adds the view; before it runs, every bound is 0, so offsetPosition pins the
 * view at 0,0. Every method does nothing while view is null.
 */
package app.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.chat.mapper.AppUtils;

public class ViewOverlay extends BaseOverlay implements Overlay {

    @Override
    public void hide() {
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setX(int translationX) {
        if (this.view != null) {
            view.setTranslationX(translationX);
        }
    }

    @Override
    public void detach() {
        if (view != null) {
            // The view is hidden only when it actually had a parent to be removed from.
            ViewGroup parent = ((ViewGroup) view.getParent());
            if (parent != null) {
                parent.removeView(view);
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPosition(int translationX, int translationY) {
        if (this.view != null) {
            view.setTranslationX(translationX);
            view.setTranslationY(translationY);
        }
    }

    @Override
    public void offsetPosition(int translationX, int translationY) {
        if (this.view != null) {
            // Moves are relative to the current translation, while setPosition writes absolute
            // values with no clamping.
            this.view.setTranslationX(clamp(this.view.getTranslationX() + (float) translationX, (float) maxX, (float) minX));
            this.view.setTranslationY(clamp(this.view.getTranslationY() + (float) translationY, (float) maxY, (float) minY));
        }
    }

    /**
     * Arguments are in the order value, max, min, and the max check runs last, so when min exceeds
     * max the result is max. For example, value 500, max 300 and min 36 give 300.
     */
    public final float clamp(float value, float max, float min) {
        if (value < min) {
            value = min;
        }

        if (value > max) {
            value = max;
        }

        return value;
    }

    @Override
    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attach(Activity activity) {
        if (view != null && !AppUtils.isActivityDestroyed(activity)) {
            updateBounds(activity);

            // A view still held by another parent would make addContentView throw, so it is
            // removed first; this also lets attach be called again for another activity.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

}

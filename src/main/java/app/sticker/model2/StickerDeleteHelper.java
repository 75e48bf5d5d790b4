/*
 * Drives a drag-to-delete target for stickers. A caller feeds touch events to onTouchEvent, which
 * routes them to start, move, end or cancel handlers. Each handler compares the raw touch point
 * with the target's on-screen bounds. While one finger is over the target, the icon switches to
 * its active drawables, the sticker shrinks to zero and the icon grows to 1.5x; moving off
 * reverses this. Lifting over the target reports the sticker through DeleteListener.onDelete, and
 * each end or cancel hides the target again, with the animating flag and the two animator sets
 * gating when a new animation may start.
 */
package app.sticker.model2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import stickerdebug.StickerDebugConfig;
import app.sticker.ui.ImageResIds;
import app.delivery.core.util.ResourceUtils;

public class StickerDeleteHelper {

    public DeleteListener listener;
    /**
     * Scale the sticker is restored to on a hide cancel and grown back to; setInitialScale sets
     * it, and each hide animation overwrites it with the sticker's scale at start.
     */
    public float initialScaleX;
    public float initialScaleY;
    /**
     * Both sets are replaced with fresh ones by animateDisappear and animateAppear, so the
     * isRunning checks in onDragMove look at the latest run.
     */
    public AnimatorSet hideAnimator = new AnimatorSet();
    public AnimatorSet showAnimator = new AnimatorSet();
    /**
     * Set when either animation starts and cleared by onDragMove or a hide cancel; while set,
     * onDragMove starts no new animation.
     */
    public boolean animating;
    /**
     * Scratch rectangle reused by isPointInView; the constructor fills it with layout bounds, but
     * every check overwrites it.
     */
    public final Rect hitRect;
    public int[] screenLocation = new int[2];
    /**
     * Must be a ViewGroup whose child 0 is an ImageView, since the drag handlers cast it that way.
     */
    @NonNull
    public final View targetView;

    public StickerDeleteHelper(@NonNull View targetView) {
        super();
        this.targetView = targetView;
        this.hitRect = new Rect(targetView.getLeft(), targetView.getTop(), targetView.getRight(), targetView.getBottom());
    }

    public final void cancelDrag(View view, MotionEvent event) {
        // Hides the target and drops the highlight without calling onDelete, so an interrupted
        // gesture does not delete.
        targetView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHighlightChanged(false);
        }
    }

    public final void onDragStart(View view, MotionEvent event) {
        // Raw coordinates are screen based, which matches the screen-offset rectangle
        // isPointInView builds.
        boolean isOverlapped = isPointInView(targetView, (int) event.getRawX(), (int) event.getRawY());
        ImageView deleteIcon = (ImageView) ((ViewGroup) targetView).getChildAt(0);
        targetView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onHighlightChanged(true);
        }
        if (deleteIcon != null) {
            deleteIcon.setBackground(ResourceUtils.getDrawable(
                    isOverlapped ? ImageResIds.media_sticker_bg_photo_editor_delete_ring_active : ImageResIds.media_sticker_bg_photo_editor_delete_ring));
            deleteIcon.setImageDrawable(ResourceUtils.getDrawable(
                    isOverlapped ? ImageResIds.media_sticker_ic_photo_editor_delete_active : ImageResIds.media_sticker_ic_photo_editor_delete));
            // A touch that starts over the target shows the icon at once at 1.5x, the same size
            // animateDisappear grows it to, with no animation.
            deleteIcon.setScaleX(isOverlapped ? 1.5f : 1.0f);
            deleteIcon.setScaleY(isOverlapped ? 1.5f : 1.0f);
        }
    }

    public void onTouchEvent(View view, MotionEvent event, boolean enabled) {
        // ANDing the action with its masked form keeps only the action bits, e.g. a second-finger
        // down 0x105 & 0x5 gives 0x5, so it matches ACTION_POINTER_DOWN.
        int motion = event.getAction() & event.getActionMasked();
        switch (motion) {
            case MotionEvent.ACTION_DOWN: {
                onDragStart(view, event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                onDragEnd(view, event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                onDragMove(view, event);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                cancelDrag(view, event);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Extra fingers restart or end the drag only when the caller passes enabled.
                if (enabled) {
                    onDragStart(view, event);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                if (enabled) {
                    onDragEnd(view, event);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void onDragMove(View view, MotionEvent event) {
        // A second finger makes overlap false, so a pinch that passes over the target does not
        // start the hide.
        boolean isOverlapped = (isPointInView(targetView, (int) event.getRawX(), (int) event.getRawY()) &&
                (event.getPointerCount() == 1));
        ImageView deleteIcon = (ImageView) ((ViewGroup) targetView).getChildAt(0);
        if (deleteIcon == null) {
            return;
        }
        deleteIcon.setBackground(ResourceUtils.getDrawable(
                isOverlapped ? ImageResIds.media_sticker_bg_photo_editor_delete_ring_active : ImageResIds.media_sticker_bg_photo_editor_delete_ring));
        deleteIcon.setImageDrawable(ResourceUtils.getDrawable(
                isOverlapped ? ImageResIds.media_sticker_ic_photo_editor_delete_active : ImageResIds.media_sticker_ic_photo_editor_delete));
        // Leaving the target while animating cancels the hide set, whose cancel callback (if it
        // was running) restores the sticker's initial scale, and snaps an enlarged icon back to
        // 1.0.
        if (!isOverlapped && animating) {
            hideAnimator.cancel();
            animating = false;
            if (deleteIcon.getScaleX() > 1.0f || deleteIcon.getScaleY() > 1.0f) {
                deleteIcon.setScaleX(1.0f);
                deleteIcon.setScaleY(1.0f);
            }
        }
        // Both isRunning and animating are checked so that repeated move events over the target
        // start only one hide.
        if (isOverlapped && !hideAnimator.isRunning() && !animating) {
            Log.d("move>>", " start mAnimatorSet");
            animateDisappear(view, deleteIcon);
            if (listener != null) {
                listener.onRingVisibilityChanged(false);
            }
        } else if (!isOverlapped && view != null && view.getScaleX() < initialScaleX && !showAnimator.isRunning() && !animating) {
            Log.d("move>>", " start animatorSet2>>");
            animateAppear(view, deleteIcon, initialScaleX, initialScaleY);
            if (listener != null) {
                listener.onRingVisibilityChanged(true);
            }
        }
    }

    public final void onDragEnd(View view, MotionEvent event) {
        boolean isOverlapped = (isPointInView(targetView, (int) event.getRawX(), (int) event.getRawY()) &&
                (event.getPointerCount() == 1));
        // View.setForeground exists only from API 23, hence the version check; the icon's
        // foreground is cleared on every lift.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((ViewGroup) targetView).getChildAt(0).setForeground(null);
        }
        boolean isRemove = isOverlapped;

        // Deletion needs a single finger over the target and a listener; the toast shows only when
        // StickerDebugConfig.enabled.
        if (isRemove) {
            if (listener != null) {
                listener.onDelete(view);
                if (StickerDebugConfig.enabled) {
                    Toast.makeText(view.getContext(), "Delete view", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The target is hidden whether or not the sticker was deleted.
        targetView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHighlightChanged(false);
        }
    }

    // Shrinks the sticker away while enlarging the delete icon.
    public final void animateDisappear(View view, final View deleteIcon) {
        final View sticker = view;
        // Shrinks from the sticker's live scale, e.g. 1.2 to 0 while the icon goes 1.0 to 1.5, all
        // over 300 ms.
        ObjectAnimator stickerScaleX = ObjectAnimator.ofFloat(sticker, View.SCALE_X,
                sticker.getScaleX(), 0.0f);
        ObjectAnimator stickerScaleY = ObjectAnimator.ofFloat(sticker, View.SCALE_Y,
                sticker.getScaleY(), 0.0f);
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(deleteIcon, View.SCALE_X, 1.0f, 1.5f);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(deleteIcon, View.SCALE_Y, 1.0f, 1.5f);

        stickerScaleX.setRepeatMode(ValueAnimator.RESTART);
        stickerScaleY.setRepeatMode(ValueAnimator.RESTART);
        iconScaleX.setRepeatMode(ValueAnimator.RESTART);
        iconScaleY.setRepeatMode(ValueAnimator.RESTART);
        // Replacing the field lets onDragMove cancel and query exactly this run.
        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(stickerScaleX, stickerScaleY, iconScaleX, iconScaleY);
        hideAnimator.setDuration(300);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // Cancel puts the sticker back at the scale captured at start, so leaving
                // mid-shrink leaves no half-sized sticker.
                animating = false;
                sticker.setScaleX(initialScaleX);
                sticker.setScaleY(initialScaleY);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // Captures the pre-hide scale, overriding setInitialScale, so the grow-back
                // returns to the size the sticker had when it reached the target.
                initialScaleX = sticker.getScaleX();
                initialScaleY = sticker.getScaleY();
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        hideAnimator.start();
    }

    // Grows the sticker back to the given scale while shrinking the delete icon.
    public final void animateAppear(View view, View deleteIcon, float scaleX, float scaleY) {
        final View sticker = view;
        final float targetScaleX = scaleX;
        final float targetScaleY = scaleY;
        // Always starts from 0, the scale a completed hide leaves behind.
        ObjectAnimator stickerScaleX = ObjectAnimator.ofFloat(sticker, View.SCALE_X, 0.0f, scaleX);
        ObjectAnimator stickerScaleY = ObjectAnimator.ofFloat(sticker, View.SCALE_Y, 0.0f, scaleY);
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(deleteIcon, View.SCALE_X, 1.5f, 1.0f);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(deleteIcon, View.SCALE_Y, 1.5f, 1.0f);
        stickerScaleX.setRepeatMode(ValueAnimator.RESTART);
        stickerScaleY.setRepeatMode(ValueAnimator.RESTART);
        iconScaleX.setRepeatMode(ValueAnimator.RESTART);
        iconScaleY.setRepeatMode(ValueAnimator.RESTART);
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(stickerScaleX, stickerScaleY, iconScaleX, iconScaleY);
        showAnimator.setDuration(300);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // Cancel jumps straight to the target scale instead of leaving the sticker partly
                // grown.
                sticker.setScaleX(targetScaleX);
                sticker.setScaleY(targetScaleY);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // Marks an animation as active, which makes onDragMove skip new animations until
                // it clears the flag.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        showAnimator.start();
    }

    // Checks whether the screen point lies within the view's on-screen bounds.
    public final boolean isPointInView(View view, int x, int y) {
        // getDrawingRect gives local bounds (shifted by scroll); offsetting by the screen location
        // turns them into screen coordinates. E.g. an 80x80 view at screen (100, 200) gives
        // (100,200)-(180,280): (150, 250) is inside, (180, 250) is not, because Rect.contains
        // excludes the right and bottom edges.
        view.getDrawingRect(hitRect);
        view.getLocationOnScreen(screenLocation);
        hitRect.offset(screenLocation[0], screenLocation[1]);
        return hitRect.contains(x, y);
    }

    /**
     * Baseline for the grow-back and cancel restore; animateDisappear replaces it when a hide
     * starts.
     */
    public void setInitialScale(float initX, float initY) {
        this.initialScaleX = initX;
        this.initialScaleY = initY;
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * onHighlightChanged gets true on drag start and false on end or cancel;
     * onRingVisibilityChanged gets false when a hide launches and true when a grow-back launches;
     * onDelete gets the dragged view when it is lifted over the target.
     */
    public interface DeleteListener {

        void onHighlightChanged(boolean flag);

        void onRingVisibilityChanged(boolean flag);

        void onDelete(View view);
    }
}

/*
 * Drives an ImageView through a load. Start, failure and clear each blank the current resource and
 * then show the given placeholder or error drawable, while onResourceReady shows the result
 * directly or through a transition. An Animatable resource is kept in animatable, started when
 * shown, and stopped or restarted by onStop and onStart. Subclasses supply setResource for their
 * type.
 */
package imagetarget;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import transition.Transition;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z>
        implements Transition.ViewAdapter {

    @Nullable
    public Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Runs after every resource change, so animatable tracks the current resource. A null or
     * non-Animatable resource drops the reference, and onStart and onStop then do nothing.
     */
    public final void updateAnimatable(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    public abstract void setResource(@Nullable Z resource);

    public void setPlaceholder(Drawable placeholder){
        this.view.setImageDrawable(placeholder);
    }



    /**
     * Sets the view first and then tracks the animation, so an Animatable is started only once it
     * is in the view.
     */
    public final void setResourceInternal(@Nullable Z resource) {
        setResource(resource);
        updateAnimatable(resource);
    }


    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // The running animation must be stopped first, because setResourceInternal(null) below
        // sets animatable to null and the old animation could then no longer be stopped.
        if(animatable != null){
            animatable.stop();
        }
        // The view is blanked before the placeholder is set, because the other order would let
        // setResource(null) wipe out the placeholder just shown.
        setResourceInternal(null);
        setPlaceholder(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        setResourceInternal(null);
        setPlaceholder(errorDrawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        setResourceInternal(null);
        setPlaceholder(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // With no transition, or when animate returns false, the resource is set directly. When
        // animate returns true the view is not set here; only animatable is updated and started.
        if(transition == null || !transition.animate(resource, this)){
            setResourceInternal(resource);
        } else{
            updateAnimatable(resource);
        }
    }

    @Override
    public void onStart() {
        if(animatable != null){
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if(animatable != null){
            animatable.stop();
        }
    }

}

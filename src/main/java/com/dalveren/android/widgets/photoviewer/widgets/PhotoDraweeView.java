/*
 * An image view that hands scale limits, scale, orientation, bounds and tap, double-tap and
 * scale-change listeners to a UsageTracker held in attacher, and draws its content through that
 * tracker's display matrix. The tracker is created in the constructor, checked again on each
 * attach, and has cleanup called on it at each detach. Drawing wraps the superclass draw in a save
 * and restore, so the matrix applies only to this view's content.
 */
package com.dalveren.android.widgets.photoviewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

import androidx.annotation.NonNull;

import com.pellavio.android.image.service.AsyncImageView;

import photoview.EditLayerHolder;
import photoview.EndPointGetter;
import photoview.PageEditView;
import photoview.UsageTracker;

public class PhotoDraweeView extends AsyncImageView {
    /**
     * Public and replaceable: ensureAttacher may swap in a new UsageTracker, so a reference read
     * earlier can point to an older instance.
     */
    public UsageTracker attacher;
    /**
     * When false, onDraw skips the display matrix and the content is drawn without that transform.
     */
    public boolean enableDraweeMatrix = true;

    public PhotoDraweeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ensureAttacher();
    }

    // Recreates the attacher when it is missing or no longer bound to a view
    public void ensureAttacher() {
        if (this.attacher == null || this.attacher.getImageView() == null) {
            this.attacher = new UsageTracker(this);
        }
    }

    public UsageTracker getAttacher() {
        return this.attacher;
    }

    public void reset() {
        this.attacher.resetMatrix();
    }

    public void updateBounds(int i, int i2) {
        this.attacher.updateBounds(i, i2);
    }

    public float getMediumScale() {
        return this.attacher.getMediumScale();
    }

    public float getMinimumScale() {
        return this.attacher.getMinimumScale();
    }

    @Override
    public void onAttachedToWindow() {
        // Checked on every attach because the same view can be detached, have cleanup run on its
        // tracker, and later be attached again.
        ensureAttacher();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // A later attach depends on ensureAttacher to replace this tracker if it no longer has an
        // image view.
        this.attacher.cleanup();
        super.onDetachedFromWindow();
    }

    public void setAllowParentInterceptOnEdge(boolean z) {
        this.attacher.setAllowParentInterceptOnEdge(z);
    }

    public void setEnableDraweeMatrix(boolean z) {
        this.enableDraweeMatrix = z;
    }

    public void setMaximumScale(float f) {
        this.attacher.setMaximumScale(f);
    }

    public void setMediumScale(float f) {
        this.attacher.setMediumScale(f);
    }

    public void setMinimumScale(float f) {
        this.attacher.setMinimumScale(f);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        this.attacher.setOnDoubleTapListener(onDoubleTapListener);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        // The listener goes only to the tracker; super.setOnLongClickListener is not called.
        this.attacher.setOnLongClickListener(onLongClickListener);
    }

    public void setOnPhotoTapListener(PageEditView pageEditView) {
        this.attacher.setOnPhotoTapListener(pageEditView);
    }

    public PageEditView getOnPhotoTapListener() {
        return this.attacher.getOnPhotoTapListener();
    }

    public void setOnScaleChangeListener(EditLayerHolder editLayerHolder) {
        this.attacher.setOnScaleChangeListener(editLayerHolder);
    }

    public void setOnViewTapListener(EndPointGetter endPointGetter) {
        this.attacher.setOnViewTapListener(endPointGetter);
    }

    public EndPointGetter getOnViewTapListener() {
        return this.attacher.getOnViewTapListener();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // The returned save count lets restoreToCount undo exactly this level, including the
        // concat.
        int save = canvas.save();
        if (this.enableDraweeMatrix) {
            // concat multiplies onto the canvas's current transform, so any existing offset is
            // kept and the display matrix is applied on top of it.
            canvas.concat(this.attacher.getDisplayMatrix());
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    public void setOrientation(int i) {
        this.attacher.setOrientation(i);
    }

    public void setScale(float f) {
        this.attacher.setScale(f);
    }

    public float getScale() {
        return this.attacher.getScale();
    }

    public void setZoomTransitionDuration(long j) {
        this.attacher.setZoomTransitionDuration(j);
    }

    public float getMaximumScale() {
        return this.attacher.getMaximumScale();
    }
}

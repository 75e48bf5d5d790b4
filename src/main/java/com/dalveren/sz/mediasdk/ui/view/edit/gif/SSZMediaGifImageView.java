/*
 * Shows a GIF loaded from a file path through a GifDrawable held in a public field, and exposes
 * duration, frame count, reset and seek, each of which returns 0 or does nothing while no drawable
 * is loaded. setGifPath creates the drawable only when the field is null and then reuses it on
 * later calls. onMeasure enlarges the measure specs so the view is never measured smaller than the
 * size set through setPixelWidth and setPixelHeight.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import java.io.IOException;

public class SSZMediaGifImageView extends GifImageView {
    /**
     * Filled by setGifPath and stays null if the file could not be opened, which the methods below
     * treat as 0 or a no-op.
     */
    public GifDrawable gifDrawable;
    /**
     * Lower bound for the measured width in onMeasure; at 0 it has no effect, since spec sizes are
     * never negative.
     */
    public int pixelWidth;
    public int pixelHeight;

    public SSZMediaGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDuration() {
        GifDrawable drawable = getGifImageDrawable();
        if (drawable != null) {
            // Total playback length reported by the drawable, in milliseconds.
            return drawable.getDuration();
        }
        return 0;
    }

    public GifDrawable getGifImageDrawable() {
        return this.gifDrawable;
    }

    public int getTotalFrame() {
        GifDrawable drawable = getGifImageDrawable();
        if (drawable != null) {
            return drawable.getNumberOfFrames();
        }
        return 0;
    }

    public void resetGif() {
        GifDrawable drawable = getGifImageDrawable();
        if (drawable != null) {
            drawable.reset();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // never measure smaller than the gif's pixel size
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // getMeasuredHeight still holds the previous pass's result here, so the spec size never
        // drops below what was measured before.
        int measuredHeight = Math.max(height, getMeasuredHeight());
        int measuredWidth = Math.max(width, getMeasuredWidth());
        // Example: spec size 300, previous measured height 250 and pixelHeight 480 give a spec of
        // 480 with the incoming mode kept.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(measuredHeight, this.pixelHeight), MeasureSpec.getMode(heightMeasureSpec));
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(measuredWidth, this.pixelWidth), MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void seekTo(int position) {
        GifDrawable drawable = getGifImageDrawable();
        if (drawable != null) {
            drawable.seekTo(position);
        }
    }

    public void setGifPath(String gifPath) {
        // A path passed after a drawable already exists is ignored and the existing drawable is
        // set again; if creation throws, the stack trace is printed and setImageDrawable is
        // skipped.
        if (this.gifDrawable == null) {
            try {
                this.gifDrawable = new GifDrawable(gifPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (this.gifDrawable != null) {
            setImageDrawable(this.gifDrawable);
        }
    }

    public void setPixelHeight(int height) {
        this.pixelHeight = height;
    }

    public void setPixelWidth(int width) {
        this.pixelWidth = width;
    }
}

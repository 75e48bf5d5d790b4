/*
 * Image view that holds a GifDrawable built from a file path and forwards duration, frame-count
 * and seek calls to it. Until setGifPath has produced a drawable, getDuration and getTotalFrame
 * return 0 and seekTo does nothing.
 */
package com.dalveren.sz.mediasdk.mediautils.gif;

import android.content.Context;
import android.util.AttributeSet;

import java.io.IOException;

public class SSZGifImageView extends GifImageView {

    public GifDrawable gifDrawable;

    public SSZGifImageView(Context context) {
        super(context);
    }

    public SSZGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSZGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public int getDuration() {
        GifDrawable gifImageDrawable = getGifImageDrawable();
        if (gifImageDrawable != null) {
            return gifImageDrawable.getDuration();
        }
        return 0;
    }

    public GifDrawable getGifImageDrawable() {
        return gifDrawable;
    }

    public int getTotalFrame() {
        GifDrawable gifImageDrawable = getGifImageDrawable();
        if (gifImageDrawable != null) {
            return gifImageDrawable.getNumberOfFrames();
        }
        return 0;
    }


    public void seekTo(int time) {
        GifDrawable gifImageDrawable = getGifImageDrawable();
        if (gifImageDrawable != null) {
            gifImageDrawable.seekTo(time);
        }
    }

    public void setGifPath(String gifPath) {
        try {
            // The current drawable, null on the first call, is passed as the second constructor
            // argument alongside the new handle.
            gifDrawable = new GifDrawable(new GifInfoHandle(gifPath), gifDrawable, null, true);
        } catch (IOException e) {
            // On IOException the field keeps its earlier value, so the check below re-applies the
            // previous drawable or skips when there was none.
            e.printStackTrace();
        }
        if (gifDrawable != null) {
            setImageDrawable(gifDrawable);
        }
    }

}

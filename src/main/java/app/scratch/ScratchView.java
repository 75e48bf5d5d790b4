/*
 * Draws a cover bitmap over the view and erases it along touch strokes, reporting start, progress
 * and completion to a ScratchListener. The cover bitmap and its canvas are rebuilt at the view's
 * size on attach, on size change and when the placeholder image or color changes, and released on
 * detach. A Glide image load into imageTarget or a solid color fills the cover. Each touch adds to
 * a path drawn with a clearing paint, and a sampled count of transparent pixels gives the ratio
 * that decides which callback fires.
 */
package app.scratch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.Target;

import app.resources4.DrawableIds;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

public class ScratchView extends View {
    public Path path = new Path();
    public Paint strokePaint = new Paint();
    public Paint bitmapPaint = new Paint();
    /**
     * Recycled whenever it is replaced or the view detaches; scratchCanvas draws into it and is
     * null when it is.
     */
    public Bitmap scratchBitmap = null;
    public Canvas scratchCanvas = null;
    public String placeHolder = null;
    /**
     * Boxed so null can mean no color set, which leads rebuildBitmap to load the default image.
     */
    public Integer placeHolderColor = null;
    public float lastX = 0;
    public float lastY = 0;
    /**
     * Fraction at which lifting a finger counts as done; at the default 0 every lift reports done.
     */
    public float revealRatio = 0;
    public boolean scratchEnabled = true;
    public final Target<Bitmap> imageTarget = new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            // Glide has already sized the image to the dimensions requested through override.
            drawToCanvas(resource);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

            // Only a bitmap-backed error image can be copied in; any other drawable leaves the
            // cover unfilled.
            if (errorDrawable instanceof BitmapDrawable) {
                drawToCanvas(((BitmapDrawable) errorDrawable).getBitmap());
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // The image was drawn into the cover's own bitmap; nothing of the request is kept.
        }

        public final void drawToCanvas(Bitmap resource) {
            // A load that lands after detach finds no canvas and is dropped.
            if (scratchCanvas == null) {
                return;
            }
            Rect bounds = new Rect();
            // A fresh canvas clips to the whole bitmap, so the image is stretched across all of
            // it.
            scratchCanvas.getClipBounds(bounds);
            scratchCanvas.drawBitmap(resource, null, bounds, null
            );
            invalidate();
        }
    };
    public ScratchListener revealListener = null;

    public ScratchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFilterBitmap(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR writes transparent pixels where the stroke lands, which the scratched-ratio count
        // detects as 0.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void initScratch() {
        // An unmeasured view has no size for a bitmap, and onSizeChanged builds the cover later.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // Undoes the GONE set when an earlier scratch finished.
        setVisibility(VISIBLE);

        rebuildBitmap();
    }

    public final void rebuildBitmap() {
        final int width = getWidth();
        final int height = getHeight();

        if (width == 0 || height == 0) {
            return;
        }

        if (scratchBitmap != null) {
            // Recycled before replacement so the old pixel memory is released without waiting for
            // garbage collection.
            scratchBitmap.recycle();
        }
        // A new ARGB_8888 bitmap starts fully transparent and stays so until the image load or
        // color fill below writes to it.
        scratchBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        scratchCanvas = new Canvas(scratchBitmap);

        // A URL takes precedence over a color, and with neither set the bundled default image is
        // loaded; for no URL and a red color, the else branch fills red at once.
        if (placeHolder != null || placeHolderColor == null) {
            RequestBuilder<Bitmap> bitmapRequest = Glide.with(getContext())
                    .asBitmap()
                    .override(width, height);

            // With a URL set, the request is given that URI and the default drawable as its error
            // image.
            if (placeHolder != null) {
                bitmapRequest.load(Uri.parse(placeHolder));
                bitmapRequest = bitmapRequest
                        .error(DrawableIds.react_scratchview_default_scratch_card_bg);
            } else {
                bitmapRequest = bitmapRequest.load(DrawableIds.react_scratchview_default_scratch_card_bg);
            }

            // The load is asynchronous, so the cover is filled later through imageTarget.
            bitmapRequest.into(imageTarget);
        } else {
            scratchCanvas.drawColor(placeHolderColor);
            invalidate();
        }
    }

    /**
     * Each notify helper does nothing when no listener is set.
     */
    public final void notifyScratchDone() {
        if (revealListener != null) {
            revealListener.onScratchDone();
        }
    }

    public final void notifyScratchProgress(float ratio) {
        if (revealListener != null) {
            revealListener.onProgressChanged(ratio);
        }
    }

    public final void notifyScratchStarted() {
        if (revealListener != null) {
            revealListener.onScratchStarted();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulled before the bitmap is recycled, so later touches skip drawing into it.
        scratchCanvas = null;
        if (scratchBitmap != null) {
            scratchBitmap.recycle();
            scratchBitmap = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the cover dropped on detach; skipped if the view has no size yet.
        rebuildBitmap();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (scratchBitmap != null) {
            canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Any size change replaces the cover, which discards scratch progress.
        rebuildBitmap();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled) {
            // Still consumes the touch, so a disabled cover keeps touches from the content
            // beneath.
            return true;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A ratio of 0 means no sampled pixel is cleared, so only the first stroke on a
                // fresh cover, or a touch while there is no bitmap, reports a start.
                if (getScratchedRatio() == 0f) {
                    notifyScratchStarted();
                }
                // Each stroke begins a new path, since earlier strokes are already drawn into the
                // bitmap.
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(x - lastX);
                float deltaY = Math.abs(y - lastY);
                // Movements under 4 px on both axes since the previous event add no segment;
                // otherwise a curve runs to the midpoint with the previous point as control, e.g.
                // from (0,0) to (10,0) it ends at (5,0).
                if (deltaX >= 4 || deltaY >= 4) {
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
        }

        if (scratchCanvas != null) {
            // The whole current stroke is drawn again on each event; clearing the same pixels
            // twice has no extra effect.
            scratchCanvas.drawPath(path, strokePaint);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                final float ratio = getScratchedRatio();
                // While moving, only a fully cleared sample set ends the scratch; the threshold
                // applies on lift, e.g. with revealRatio 0.7, lifting at 0.65 reports progress
                // 0.65 and lifting at 0.72 reports done.
                if (ratio == 1f) {
                    notifyScratchDone();
                } else {
                    notifyScratchProgress(ratio);
                }
                break;
            case MotionEvent.ACTION_UP:
                final float ratio2 = getScratchedRatio();

                if (ratio2 >= revealRatio) {
                    notifyScratchDone();
                } else {
                    notifyScratchProgress(ratio2);
                }
                break;
        }


        // Stored after the checks so the next move measures its distance from this event.
        lastX = x;
        lastY = y;

        invalidate();
        return true;
    }

    /* react props */

    public void setPlaceHolder(String url) {
        if (!TextUtils.equals(placeHolder, url)) {
            placeHolder = url;

            // Rebuilds only on a real change, since a rebuild also discards scratch progress.
            rebuildBitmap();
        }
    }

    public void setPlaceHolderColor(String color) {
        try {
            final int placeHolderColor = Color.parseColor(color);

            // The boxed field is unboxed and compared by value, so an equal color skips the
            // rebuild; an unparseable string throws from parseColor and leaves the old color in
            // place.
            if (this.placeHolderColor == null || this.placeHolderColor != placeHolderColor) {
                this.placeHolderColor = placeHolderColor;

                rebuildBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRevealFullAtRatio(float ratio) {
        this.revealRatio = ratio;
    }

    public void setRevealListener(@NonNull ScratchListener listener) {
        this.revealListener = listener;
    }

    public void setScratchBrushSize(float size) {
        // Converts density-independent units to pixels: size 10 at a density of 2.0 gives a 20 px
        // stroke.
        float pixelSize = size * getContext().getResources().getDisplayMetrics().density;

        strokePaint.setStrokeWidth(pixelSize);
    }

    public void setScratchEnabled(boolean enabled) {
        // Only gates onTouchEvent; the current cover and its progress are kept.
        this.scratchEnabled = enabled;
    }

    // Samples every third pixel in both directions and divides the cleared count by the sample count.
    private float getScratchedRatio() {
        if (scratchBitmap != null) {
            final int width = scratchBitmap.getWidth();
            final int height = scratchBitmap.getHeight();
            int count = 0;
            final int increment = 3;
            // Ceiling division matches the loop counts: width 10 gives (10+2)/3 = 4 samples, at 0,
            // 3, 6 and 9.
            final int totalCount = ((width + increment - 1) / increment) * ((height + increment - 1) / increment);

            for (int sx = 0; sx < width; sx += increment) {
                for (int sy = 0; sy < height; sy += increment) {
                    if (scratchBitmap.getPixel(sx, sy) == 0) {
                        count ++;
                    }
                }
            }
            // Each sample stands for a 3x3 block. For 300x300, 5,000 cleared samples give
            // 5000/10000 = 0.5. For 10x10, all 16 samples cleared give 1.
            return (float)count / (float) totalCount;
        } else {
            return 0f;
        }
    }
}

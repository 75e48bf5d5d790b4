package photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Stand-in for PhotoDraweeView's attacher (the library is not served): the zoom and pan of an image
 * view. Pinch zooms between the minimum and maximum scale, a drag pans a zoomed image within its
 * bounds, a double tap steps the zoom (minimum, medium, maximum), and taps reach the photo and view
 * tap listeners. The view draws its image through {@link #getDisplayMatrix()}.
 */
public class UsageTracker implements View.OnTouchListener {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private WeakReference<ImageView> viewRef;
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private final GestureDetector.OnDoubleTapListener zoomOnDoubleTap;
    private float minimumScale = 1f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;
    private long zoomDuration = 200L;
    private int orientation = HORIZONTAL;
    private boolean allowParentInterceptOnEdge = true;
    private int imageWidth = -1;
    private int imageHeight = -1;
    private PageEditView photoTapListener;
    private EndPointGetter viewTapListener;
    private EditLayerHolder scaleChangeListener;
    private View.OnLongClickListener longClickListener;

    public UsageTracker(ImageView view) {
        viewRef = new WeakReference<>(view);
        view.setOnTouchListener(this);
        zoomOnDoubleTap = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float next = scale < mediumScale ? mediumScale : scale < maximumScale ? maximumScale : minimumScale;
                zoomTo(next, e.getX(), e.getY());
                return true;
            }
        };
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                matrix.postTranslate(-dx, -dy);
                keepInBounds();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                ImageView v = getImageView();
                if (longClickListener != null && v != null) {
                    longClickListener.onLongClick(v);
                }
            }
        });
        gestures.setOnDoubleTapListener(zoomOnDoubleTap);
        scaleGestures = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(minimumScale, Math.min(maximumScale, scale * detector.getScaleFactor()));
                float factor = target / scale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (scaleChangeListener != null) {
                    scaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                }
                keepInBounds();
                return true;
            }
        });
    }

    public ImageView getImageView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (parent != null) {
            // A pager keeps its swipe while the image is not zoomed, or is at the edge it swipes from.
            parent.requestDisallowInterceptTouchEvent(!(allowParentInterceptOnEdge && atEdge()));
        }
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    private boolean atEdge() {
        if (getScale() <= minimumScale) {
            return true;
        }
        ImageView v = getImageView();
        RectF rect = getDisplayRect();
        if (v == null || rect == null) {
            return true;
        }
        return orientation == HORIZONTAL
                ? rect.left >= 0 || rect.right <= v.getWidth()
                : rect.top >= 0 || rect.bottom <= v.getHeight();
    }

    private void tap(float x, float y) {
        ImageView v = getImageView();
        if (v == null) {
            return;
        }
        RectF rect = getDisplayRect();
        if (photoTapListener != null && rect != null && rect.contains(x, y)) {
            photoTapListener.onPhotoTap(v, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else if (viewTapListener != null) {
            viewTapListener.onViewTap(v, x, y);
        }
    }

    /** Where the image shows in the view: fitted to its centre, then moved by the matrix. */
    private RectF getDisplayRect() {
        ImageView v = getImageView();
        if (v == null) {
            return null;
        }
        float width = v.getWidth();
        float height = v.getHeight();
        RectF rect = new RectF(0, 0, width, height);
        if (imageWidth > 0 && imageHeight > 0 && width > 0 && height > 0) {
            float fit = Math.min(width / imageWidth, height / imageHeight);
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            rect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        }
        matrix.mapRect(rect);
        return rect;
    }

    /** Centres the image on an axis where it is smaller than the view, else leaves no gap at its edges. */
    private void keepInBounds() {
        ImageView v = getImageView();
        RectF rect = getDisplayRect();
        if (v == null || rect == null) {
            return;
        }
        matrix.postTranslate(shift(rect.left, rect.right, v.getWidth()), shift(rect.top, rect.bottom, v.getHeight()));
        v.invalidate();
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(zoomDuration);
        animator.addUpdateListener(a -> setScale((float) a.getAnimatedValue(), focusX, focusY));
        animator.start();
    }

    public Matrix getDisplayMatrix() {
        return matrix;
    }

    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setScale(float scale) {
        ImageView v = getImageView();
        if (v != null) {
            setScale(scale, v.getWidth() / 2f, v.getHeight() / 2f);
        }
    }

    private void setScale(float scale, float focusX, float focusY) {
        if (scale < minimumScale || scale > maximumScale) {
            return;
        }
        matrix.setScale(scale, scale, focusX, focusY);
        keepInBounds();
    }

    public void resetMatrix() {
        matrix.reset();
        ImageView v = getImageView();
        if (v != null) {
            v.invalidate();
        }
    }

    /** The loaded image's size: the zoom starts again from the fitted image. */
    public void updateBounds(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        resetMatrix();
    }

    public void cleanup() {
        ImageView v = getImageView();
        if (v != null) {
            v.setOnTouchListener(null);
        }
        viewRef = null;
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public void setMinimumScale(float scale) {
        minimumScale = scale;
    }

    public float getMediumScale() {
        return mediumScale;
    }

    public void setMediumScale(float scale) {
        mediumScale = scale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float scale) {
        maximumScale = scale;
    }

    public void setZoomTransitionDuration(long duration) {
        zoomDuration = duration < 0 ? 200L : duration;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestures.setOnDoubleTapListener(listener != null ? listener : zoomOnDoubleTap);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public PageEditView getOnPhotoTapListener() {
        return photoTapListener;
    }

    public void setOnPhotoTapListener(PageEditView listener) {
        photoTapListener = listener;
    }

    public EndPointGetter getOnViewTapListener() {
        return viewTapListener;
    }

    public void setOnViewTapListener(EndPointGetter listener) {
        viewTapListener = listener;
    }

    public void setOnScaleChangeListener(EditLayerHolder listener) {
        scaleChangeListener = listener;
    }
}

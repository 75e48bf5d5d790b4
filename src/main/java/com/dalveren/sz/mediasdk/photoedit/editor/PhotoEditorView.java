/*
 * Editing canvas that stacks its own child layers inside a RelativeLayout, built in one of two
 * arrangements chosen at construction from XML attributes. With photo movement enabled it layers a
 * background view, a scrollable media view and a hidden brush layer; otherwise it layers a fixed
 * image source, a hidden filter layer and the hidden brush layer, and feeds each newly loaded
 * source bitmap to the filter layer. Which layout was built decides which fields stay null, so
 * several public methods work in only one of the two modes. Scroll positions from the media view
 * reach the caller through PhotoListener.
 */
package com.dalveren.sz.mediasdk.photoedit.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import photoeditor.Connection2;
import photoeditor.CustomEffect;
import photoeditor.DialogInfo;
import photoeditor.EndPointGetter;
import photoeditor.ImageFilterView;
import photoeditor.MediaJob;
import photoeditor.UsageTracker;

import photores.Styleables;


public class PhotoEditorView extends RelativeLayout {
    private static final String TAG = "PhotoEditorView";
    public PhotoListener photoListener;
    public UsageTracker backGroundView;
    public EndPointGetter mediaView;
    /**
     * Both flags default to true, so a view built without attributes takes the movable layout and
     * lets media move.
     */
    public boolean photoMove = true;
    public boolean mediaMove = true;
    public DialogInfo imageSource;
    public MediaJob brushDrawingView;
    public ImageFilterView imageFilterView;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Reads the two movement flags from XML, turns off child and padding clipping so layers may
     * draw past the bounds, then builds exactly one of the two layouts.
     */
    @SuppressLint("Recycle")
    public final void initAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styleArr = getContext().obtainStyledAttributes(
                    attrs, Styleables.MediaSDKPhotoEditorView);
            this.photoMove = styleArr.getBoolean(
                    Styleables.MediaSDKPhotoEditorView_photo_move, Boolean.TRUE);
            this.mediaMove = styleArr.getBoolean(
                    Styleables.MediaSDKPhotoEditorView_media_move, Boolean.TRUE);
            styleArr.recycle();
        }
        this.setClipChildren(false);
        setClipToPadding(false);
        if (this.photoMove) {
            setupMovableViews(attrs);
        } else {
            setupFixedViews(attrs);
        }
    }

    /**
     * Movable layout: background (id 4) at the bottom, media view above it, brush layer on top;
     * the addView order sets this drawing order.
     */
    public final void setupMovableViews(@Nullable AttributeSet attrs) {
        backGroundView = new UsageTracker(getContext());
        backGroundView.setId(4);
        LayoutParams backGroundViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mediaView = new EndPointGetter(getContext());
        mediaView.setMediaMove(this.mediaMove);
        mediaView.setiScrollListener(new EndPointGetter.ScrollListener() {
            @Override
            public void onScroll(int position) {
                // The field is read once into a local so the null check and the call use the same
                // reference; with no listener set, scroll positions are dropped.
                PhotoListener listener = photoListener;
                if (listener != null) {
                    listener.onPhotoScroll(position);
                }
            }
        });
        LayoutParams mediaImgParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        brushDrawingView = new MediaJob(getContext());
        brushDrawingView.setVisibility(GONE);
        brushDrawingView.setId(2);
        LayoutParams brushDrawingViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        brushDrawingViewParams.addRule(CENTER_IN_PARENT, TRUE);
        // Ties the brush layer's top and bottom to the background view (id 4), so it spans the
        // same height despite WRAP_CONTENT.
        brushDrawingViewParams.addRule(RelativeLayout.ALIGN_TOP, 4);
        brushDrawingViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, 4);

        imageFilterView = new ImageFilterView(getContext());
        imageFilterView.setId(3);
        imageFilterView.setVisibility(GONE);
        LayoutParams imgFilterParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imgFilterParams.addRule(CENTER_IN_PARENT, TRUE);
        imgFilterParams.addRule(RelativeLayout.ALIGN_TOP, 4);
        imgFilterParams.addRule(RelativeLayout.ALIGN_BOTTOM, 4);

        addView(backGroundView, backGroundViewParams);
        addView(mediaView, mediaImgParams);
        addView(brushDrawingView, brushDrawingViewParams);
    }

    /**
     * Fixed layout: centered image source (id 1) at the bottom, filter layer above it, brush layer
     * on top, with both hidden layers aligned to the source's top and bottom.
     */
    public final void setupFixedViews(@Nullable AttributeSet attrs) {
        imageSource = new DialogInfo(getContext());
        imageSource.setId(1);
        imageSource.setAdjustViewBounds(true);
        LayoutParams imgSrcParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imgSrcParams.addRule(CENTER_IN_PARENT, TRUE);
        // The attributes are read again because initAttributes already recycled its TypedArray;
        // with no attrs or no photo_src drawable, no image is set.
        if (attrs != null) {
            TypedArray styleArr = getContext()
                    .obtainStyledAttributes(attrs, Styleables.MediaSDKPhotoEditorView);
            Drawable imgSrcDrawable = styleArr.getDrawable(
                    Styleables.MediaSDKPhotoEditorView_photo_src);
            styleArr.recycle();
            if (imgSrcDrawable != null) {
                imageSource.setImageDrawable(imgSrcDrawable);
            }
        }

        brushDrawingView = new MediaJob(getContext());
        brushDrawingView.setVisibility(GONE);
        brushDrawingView.setId(2);
        LayoutParams brushParamsForDrawing = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        brushParamsForDrawing.addRule(CENTER_IN_PARENT, TRUE);
        brushParamsForDrawing.addRule(RelativeLayout.ALIGN_TOP, 1);
        brushParamsForDrawing.addRule(RelativeLayout.ALIGN_BOTTOM, 1);

        imageFilterView = new ImageFilterView(getContext());
        imageFilterView.setId(3);
        imageFilterView.setVisibility(GONE);
        LayoutParams imgFilterParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imgFilterParams.addRule(CENTER_IN_PARENT, TRUE);
        imgFilterParams.addRule(RelativeLayout.ALIGN_TOP, 1);
        imgFilterParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);

        imageSource.setOnImageChangedListener(new DialogInfo.DispatcherProvider() {
            @Override
            public void onBitmapLoaded(@Nullable Bitmap sourceBitmap) {
                imageFilterView.setFilterEffect(PhotoFilter.NONE);
                imageFilterView.setSourceBitmap(sourceBitmap);
                Log.d(TAG, "onBitmapLoaded() called with: sourceBitmap = [" + sourceBitmap + "]");
            }
        });

        addView(imageSource, imgSrcParams);
        addView(imageFilterView, imgFilterParams);
        addView(brushDrawingView, brushParamsForDrawing);
    }

    /**
     * mediaView exists only in the movable layout, so in the fixed layout reset does nothing.
     */
    public void reset() {
        EndPointGetter view = mediaView;
        if (view != null) {
            view.reset();
        }
    }

    /**
     * Needs the movable layout, since mediaView is only created there.
     */
    public void setAutoPlay(boolean autoPlay) {
        mediaView.setAutoPlay(autoPlay);
    }

    /**
     * Ignores null or empty colors, and does nothing in the fixed layout, where no background view
     * is built.
     */
    public void setBgColor(String bgColor) {
        if (backGroundView != null && !TextUtils.isEmpty(bgColor)) {
            backGroundView.setBackGroundColor(bgColor);
        }
    }

    /**
     * Needs the fixed layout: it shows the filter layer and refilters the source image's current
     * bitmap with a built-in filter type.
     */
    public void setFilterEffect(PhotoFilter filterType) {
        imageFilterView.setVisibility(VISIBLE);
        imageFilterView.setSourceBitmap(imageSource.getBitmap());
        imageFilterView.setFilterEffect(filterType);
    }

    /**
     * Same as the PhotoFilter overload but applies a CustomEffect instead.
     */
    public void setFilterEffect(CustomEffect customEffect) {
        imageFilterView.setVisibility(VISIBLE);
        imageFilterView.setSourceBitmap(imageSource.getBitmap());
        imageFilterView.setCustomEffect(customEffect);
    }

    public UsageTracker getBackGroundView() {
        return backGroundView;
    }

    /**
     * Same media view as getmFilterMediaSourceView; null in the fixed layout.
     */
    public EndPointGetter getSource() {
        return mediaView;
    }

    public DialogInfo getmImgSource() {
        return imageSource;
    }

    /**
     * Same object as getmBrushDrawingView; the brush layer exists in both layouts.
     */
    public MediaJob getBrushDrawingView() {
        return brushDrawingView;
    }

    public ImageFilterView getmImageFilterView() {
        return imageFilterView;
    }

    public EndPointGetter getmFilterMediaSourceView() {
        return mediaView;
    }

    public MediaJob getmBrushDrawingView() {
        return brushDrawingView;
    }

    public void setiPhotoListener(PhotoListener photoListener) {
        this.photoListener = photoListener;
    }

    /**
     * Forwards to the media view, so it needs the movable layout.
     */
    public void setVideoEventListener(Connection2 listener) {
        mediaView.setVideoEventListener(listener);
    }

    /**
     * Also needs the movable layout; it only sets the media view's scale-inside flag.
     */
    public void fitImageInside() {
        mediaView.setScaleImageInside(true);
    }

    public void getCurrentPosition() {
    }

    /**
     * Callback for scroll positions reported by the media view in the movable layout.
     */
    public interface PhotoListener {
        void onPhotoScroll(int position);
    }
}

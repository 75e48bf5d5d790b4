/*
 * Shows one image tile in an order's details: setData fills a tag label, a remove icon and a
 * picture that Picasso loads from either a URL or a local file path. ImageItemData is the input;
 * its two subclasses differ only in where the picture comes from. Clicks are wired once in
 * onFinishInflate through ImageItemClickListener, which reads the callback field at click time, so
 * setCallback may come before or after setData. Child views are looked up once and kept in
 * viewCache.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.delivery.core.util.ResourceUtils;

import java.io.File;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;

import vn.foody.delivery.R;

import kotlin.text.StringsKt;

public final class FdOrderDetailsImageItemView extends ConstraintLayout {

    public interface ImageItemCallback {
        void onItemClicked(FdOrderDetailsImageItemView view);
    
        void onRemoveClicked(FdOrderDetailsImageItemView view);
    }

    /**
     * Each item reports whether it may be removed and an optional label; setData handles only the
     * two subclasses below and throws for any other.
     */
    public static abstract class ImageItemData {
        public ImageItemData() {
        
        }

        public abstract boolean canRemove();
        
        public abstract String getLabel();
    
        public static final class RemoteImageData extends ImageItemData {
            public final String url;
    
            public final String label;
    
            public final boolean removable;
        
            public RemoteImageData(String url, String label, boolean removable) {
                this.url = url;
                this.label = label;
                this.removable = removable;
            }
    
            @Override
            public boolean canRemove() {
                return this.removable;
            }
    
            @Override
            public String getLabel() {
                return this.label;
            }
        }
    
        public static final class FileImageData extends ImageItemData {
            public final String filePath;
    
            public final String label;
    
            public final boolean removable;
        
            // Local files never carry a label, whatever is passed in
            public FileImageData(String filePath, String label, boolean removable) {
                this.filePath = filePath;
                this.label = null;
                this.removable = removable;
            }
        
            @Override
            public boolean canRemove() {
                return this.removable;
            }
    
            @Override
            public String getLabel() {
                return this.label;
            }
        }
    }
    
    /**
     * Created lazily by findCachedViewById; maps a view id to the child found for it.
     */
    public HashMap<Integer, View> viewCache;

    
    /**
     * May be null, in which case taps on the tile and on the remove icon do nothing.
     */
    public ImageItemCallback callback;

    public FdOrderDetailsImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public final ImageItemCallback getCallback() {
        return this.callback;
    }
    public final void setCallback(ImageItemCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The listeners are attached after super.onFinishInflate so that ivRemove already exists;
        // type 0 reports a tap on the whole tile and type 1 a tap on the remove icon.
        setOnClickListener(new ImageItemClickListener(0, this));
        ImageView ivRemove = (ImageView) findCachedViewById(R.id.ivRemove);
        ivRemove.setOnClickListener(new ImageItemClickListener(1, this));
    }
    
    public final void setData(ImageItemData data) {
        //region Tag
        
        TextView tvTag = (TextView) findCachedViewById(R.id.tvTag);
        String label = data.getLabel();
        // A null, empty or whitespace-only label hides the tag with GONE, so it takes no space;
        // FileImageData always lands here.
        if (label == null || StringsKt.isBlank(label)) {
            tvTag.setVisibility(GONE);
        }
        else {
            tvTag.setText(data.getLabel());
            tvTag.setVisibility(VISIBLE);
        }
    
        //endregion
    
        //region Remove
    
        ImageView ivRemove = (ImageView) findCachedViewById(R.id.ivRemove);
        // The icon is hidden rather than disabled, so a non-removable item shows no remove control
        // at all.
        ivRemove.setVisibility(data.canRemove() ? VISIBLE : GONE);
    
        //endregion
    
        //region Image
    
        Picasso imageLoader = Picasso.with(getContext());
        RequestCreator imageRequestBuilder;
    
        if (data instanceof ImageItemData.RemoteImageData) {
            imageRequestBuilder = imageLoader.load(((ImageItemData.RemoteImageData) data).url);
        }
        else if (data instanceof ImageItemData.FileImageData) {
            imageRequestBuilder = imageLoader.load(new File(((ImageItemData.FileImageData) data).filePath));
        }
        else {
            // Any other ImageItemData subclass fails here instead of silently loading nothing.
            throw new NoWhenBranchMatchedException();
        }
    
        int imageSize = ResourceUtils.dpToPx(64.0f);
        
        // The target is a square of 64 dp in pixels. With onlyScaleDown, a smaller picture keeps
        // its own size. centerCrop fills the square by fitting the shorter side and trimming the
        // longer one. Example: if dpToPx returns 128, a 1024×768 photo is scaled to about 171×128,
        // then cut to 128×128 from its center.
        imageRequestBuilder.resize(imageSize, imageSize);
        imageRequestBuilder.onlyScaleDown();
        
        imageRequestBuilder.centerCrop();
        
        ImageView ivImage = (ImageView) findCachedViewById(R.id.ivImage);
        // The Picasso callback is null, so load failures are not reported back to this view.
        imageRequestBuilder.into(ivImage, null);
    
        //endregion
    }

    /**
     * Returns the child with id i, searching the hierarchy only on the first request. A null
     * result is stored but not treated as a hit, so a missing id is searched again on each call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}

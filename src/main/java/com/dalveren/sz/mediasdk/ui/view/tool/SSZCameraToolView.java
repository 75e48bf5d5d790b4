/*
 * Shows one camera tool as an icon above a text label, both inflated from a layout into this
 * LinearLayout. The constructors inflate and bind both child views, so the setters can run right
 * after construction. The icon comes from a drawable resource or is loaded from a URL, and
 * setEnabled dims both parts.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

import app.delivery.core.util.ResourceUtils;

import resource.LayoutIds;
import resource.ViewIds;

import app.media4.TextLayoutUtils;

public class SSZCameraToolView extends LinearLayout {

    public SSZCameraToolView(Context context) {
        this(context, null);
    }

    public SSZCameraToolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZCameraToolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public RoundedImageView icon;

    public TextView label;

    /**
     * Turns the label into a scrolling marquee with a faded edge; a repeat limit of -1 makes it
     * loop without end.
     */
    public void setupMarquee() {
        label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        label.setHorizontalFadingEdgeEnabled(true);
        label.setMarqueeRepeatLimit(-1);
        TextLayoutUtils.refresh(label);
    }

    public void refreshLabel() {
        TextLayoutUtils.refresh(label);
    }

    /**
     * Called from the constructor. The layout is attached to this view, so icon and label are
     * looked up inside it and must exist in that layout.
     */
    public final void initViews(Context context) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.media_sdk_camera_tool, this, true);
        icon = itemView.findViewById(ViewIds.iv_tool);
        label = itemView.findViewById(ViewIds.tv_tool_name);
    }

    /**
     * labelId is a string resource id. It is resolved to text and passed through setText so that
     * the size fitting applies.
     */
    public void setIconAndText(int iconId, int labelId) {
        icon.setImageResource(iconId);
        setText(ResourceUtils.getString(labelId));
    }

    /**
     * A null or empty url falls back to the drawable resource. Otherwise the image is loaded as a
     * square one fifth of the screen width, e.g. 1080 / 5 = 216 px, center-cropped, with iconId
     * shown while loading and on error.
     */
    public void setIconOrUrl(int iconId, String url) {
        if (TextUtils.isEmpty(url)) {
            setIcon(iconId);
        } else {
            int size = ScreenUtils.getScreenWidth(getContext()) / 5;
            SSZMediaPicasso.with(getContext())
                    .load(url)
                    .resize(size, size)
                    .centerCrop()
                    .error(iconId)
                    .placeholder(iconId)
                    .tag("media_sdk_photo_tag")
                    .config(Bitmap.Config.RGB_565)
                    .into(icon);
        }
    }

    /**
     * The disabled state draws icon and label at half opacity (128 of 255, and 0.5f); the enabled
     * state restores full opacity.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled){
            icon.setImageAlpha(255);
            label.setAlpha(1);
        }else{
            icon.setImageAlpha(128);
            label.setAlpha(0.5f);
        }
        TextLayoutUtils.refresh(label);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setText(String text) {
        label.setText(text);
        // Fit the label into 52dp over at most two lines
        TextLayoutUtils.adjustTextSize(label, ScreenUtils.dip2px(getContext(), 52F), 2);
    }
}

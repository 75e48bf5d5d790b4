/*
 * Shows a picker top bar with a close icon and an album title, and forwards their clicks to a
 * TopBarCallback. setGlobalConfig chooses the close icon from the integration type and the title
 * from the album folder name or the media type, cutting the title to maxLength.
 */
package ui.topbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

import app.media4.HashUtils;
import app.media.TextLimitUtils;

import app.delivery.core.util.ResourceUtils;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.ViewIds;

public class TopBarView extends RelativeLayout implements View.OnClickListener {
    public int maxLength = 10;
    public RobotoTextView titleText;
    public LinearLayout closeLayout;
    public LinearLayout titleLayout;
    public ImageView titleIcon;
    public ImageView closeIcon;
    public SSZMediaGlobalConfig globalConfig;
    public TopBarCallback callback;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.mediasdk_layout_pick_top_bar, this, true);
        closeLayout = (LinearLayout) root.findViewById(ViewIds.lyt_close);
        titleLayout = (LinearLayout) root.findViewById(ViewIds.lyt_pick_title);
        titleText = (RobotoTextView) root.findViewById(ViewIds.tv_pick_title);
        titleIcon = (ImageView) root.findViewById(ViewIds.iv_pick_title);
        closeIcon = (ImageView) root.findViewById(ViewIds.iv_close);
        closeLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == closeLayout) {
            onCloseClick();
        } else if (view == titleLayout) {
            onTitleClick();
        }
    }

    public RobotoTextView getTitleTv() {
        return titleText;
    }

    /**
     * config and its general and album configs are read without null checks, so a null value here
     * throws.
     */
    public void setGlobalConfig(SSZMediaGlobalConfig config) {
        globalConfig = config;
        // Integration type 2 gets the gray close icon; every other value gets the red back icon.
        if (config.getGeneralConfig().getIntegrationType() == 2) {
            closeIcon.setBackground(ResourceUtils.getDrawable(DrawableIds.media_sdk_ic_close_gray));
        } else {
            closeIcon.setBackground(ResourceUtils.getDrawable(DrawableIds.media_sdk_ic_library_back_red));
        }
        // A folder name that is null or empty falls back to the title that HashUtils gives for the
        // album media type.
        if (!TextUtils.isEmpty(globalConfig.getAlbumConfig().getAlbumFolderName())) {
            titleText.setText(TextLimitUtils.limit(globalConfig.getAlbumConfig().getAlbumFolderName(), maxLength));
        } else {
            titleText.setText(TextLimitUtils.limit(HashUtils.getTitleByMediaType(globalConfig.getAlbumConfig().getMediaType()), maxLength));
        }

    }

    public void setMediaPickTopBarCallback(TopBarCallback callback) {
        this.callback = callback;
    }

    public final void onTitleClick() {
        if (callback != null) {
            callback.onTitleClick();
        }
    }

    public final void onCloseClick() {
        // Close clicks are dropped while no callback is set.
        if (callback != null) {
            callback.onCloseClick();
        }
    }

    public void setTitleEnable(boolean enable) {
        if (!enable) {
            // A disabled layout does not call its click listener, so title clicks stop; passing
            // true leaves the bar unchanged.
            titleLayout.setEnabled(enable);
            titleIcon.setVisibility(GONE);
        }
    }

    public interface TopBarCallback {
        void onTitleClick();

        void onCloseClick();
    }
}

/*
 * A LinearLayout that inflates the bottom-menu layout into itself and keeps references to its icon
 * and marquee-capable text view. Every constructor chains to the three-argument one, which runs
 * initViews, so both fields are set before any setter is called. The text view has two modes.
 * setIconAndText and setContent end long text with an ellipsis and pass the view to
 * TextLayoutUtils.adjustTextSize with a 45dp width converted to pixels and the value 2.
 * setContentAsMarquee switches the view to a single scrolling line with fading edges.
 */
package app.media.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

import app.media4.TextLayoutUtils;

import app.delivery.core.util.ResourceUtils;

public class BottomMenuItemView extends LinearLayout {

    public ImageView icon;
    public SSZMarqueeTextView contentText;

    public BottomMenuItemView(Context context) {
        this(context, null);
    }

    public BottomMenuItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the freshly attached children.
        View parentView = LayoutInflater.from(context)
                .inflate(res.LayoutIds.media_sdk_layout_bottom_menu, this, true);
        icon = parentView.findViewById(res.ViewIds.iv_icon);
        contentText = parentView.findViewById(res.ViewIds.tv_content);
    }

    public void setIconAndText(int drawableId, int textId) {
        // Turns off the fading edge that setContentAsMarquee enables, because the same view may be
        // switched between the two modes.
        contentText.setHorizontalFadingEdgeEnabled(false);
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        // The drawable is set as the icon's background, not its image content.
        icon.setBackground(ResourceUtils.getDrawable(drawableId));
        contentText.setText(ResourceUtils.getString(textId));
        TextLayoutUtils.adjustTextSize(contentText, ScreenUtils.dip2px(getContext(), 45.0F), 2);
    }

    public void setContent(int contentId) {
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        contentText.setText(ResourceUtils.getString(contentId));
        TextLayoutUtils.adjustTextSize(contentText, ScreenUtils.dip2px(getContext(), 45.0F), 2);
    }

    /**
     * The parameter shadows the field, so the field is reached through this.
     */
    public void setContentAsMarquee(String contentText) {
        this.contentText.setHorizontalFadingEdgeEnabled(true);
        this.contentText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.contentText.setSingleLine(true);
        this.contentText.setText(contentText);
    }

    public void setIcon(int drawableId) {
        icon.setBackground(ResourceUtils.getDrawable(drawableId));
    }
}

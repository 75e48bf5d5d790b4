/*
 * Builds a top bar with close, title and product entries by inflating its layout into itself, and
 * forwards their clicks to a TemplateTopBarEventListener. Multi mode centres the title container
 * and shows the product entry. Single mode places the title to the right of the close entry with a
 * 23 dp margin and hides the product entry.
 */
package ui.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

import app.media.TextLimitUtils;

import resources.LayoutIds;
import resources.ViewIds;

public class TemplateTopBarView extends RelativeLayout implements View.OnClickListener {
    /**
     * maxLength limits the text that setDefaultTitle shows.
     */
    public int maxLength = 10;
    public RobotoTextView titleText;
    public RobotoTextView productText;
    public LinearLayout titleContainer;
    public LinearLayout closeLayout;
    public LinearLayout titleLayout;
    public LinearLayout productLayout;
    public ImageView titleIcon;
    public TemplateTopBarEventListener listener;

    /**
     * Each constructor passes down to the three-argument one, so initView runs exactly once per
     * instance.
     */
    public TemplateTopBarView(Context context) {
        this(context, null);
    }

    public TemplateTopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // The layout is attached to this view, so root is this view and the lookups search the
        // inflated children.
        View root = LayoutInflater.from(context).inflate(LayoutIds.media_sdk_layout_template_top_bar, this, true);
        closeLayout = (LinearLayout) root.findViewById(ViewIds.lyt_close);
        titleLayout = (LinearLayout) root.findViewById(ViewIds.lyt_pick_title);
        productLayout = (LinearLayout) root.findViewById(ViewIds.lyt_product_title);
        titleText = (RobotoTextView) root.findViewById(ViewIds.tv_pick_title);
        productText = (RobotoTextView) root.findViewById(ViewIds.tv_product_title);
        titleContainer = (LinearLayout) root.findViewById(ViewIds.ll_title_container);
        titleIcon = (ImageView) root.findViewById(ViewIds.iv_pick_title);
        // The product label is fixed here and is not set again anywhere in this class.
        productText.setText("Product");
        closeLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view identity against the three click targets that initView
        // registers.
        if (view == titleLayout) {
            onTitleClick();
        } else if (view == productLayout) {
            onProductClick();
        } else if (view == closeLayout) {
            onCloseClick();
        }
    }

    public RobotoTextView getAlbumTitleTv() {
        return titleText;
    }

    public void setDefaultTitle(String title) {
        titleText.setText(TextLimitUtils.limit(title, maxLength));
    }

    public void setMediaTemplatePickTopBarEventListener(TemplateTopBarEventListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, title, product and close clicks do nothing.
     */
    public final void onTitleClick() {
        if (listener != null) {
            listener.onTitleClick();
        }
    }

    public final void onProductClick() {
        if (listener != null) {
            listener.onProductClick();
        }
    }

    public final void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public void setTitleEnable(boolean enable) {
        // Passing true does nothing, so once disabled, the title text and icon are not restored by
        // this method.
        if (!enable) {
            // Only the text is disabled; titleLayout keeps its click listener, so title clicks
            // still reach the listener.
            titleText.setEnabled(enable);
            titleIcon.setVisibility(GONE);
        }
    }

    public void setMultiMode(boolean multiMode) {
        if (multiMode) {
            showMultiMode();
        } else {
            hideMultiMode();
        }
    }

    public final void showMultiMode() {
        RelativeLayout.LayoutParams params = (LayoutParams) titleContainer.getLayoutParams();
        // Rules are added to the existing params and never removed, so after a switch from single
        // to multi mode RIGHT_OF and the left margin stay set next to CENTER_HORIZONTAL.
        params.addRule(CENTER_HORIZONTAL);
        productLayout.setVisibility(VISIBLE);
    }

    public final void hideMultiMode() {
        RelativeLayout.LayoutParams params = (LayoutParams) titleContainer.getLayoutParams();
        params.addRule(RIGHT_OF, ViewIds.lyt_close);
        // The 23 dp margin is turned into pixels for the current screen density.
        params.leftMargin = ScreenUtils.dip2px(getContext(), (float) (23));
        productLayout.setVisibility(GONE);
    }

    public interface TemplateTopBarEventListener {
        void onTitleClick();

        void onProductClick();

        void onClose();
    }
}

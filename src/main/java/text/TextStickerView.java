/*
 * Shows one text sticker. The constructor inflates a layout holding a read-only
 * HighlightEditTextView, and setInfo copies a TextEditInfo into it: text, colors, size, per-range
 * color spans and autosize bounds. onMeasure keeps the view no smaller than the child's last
 * measured size or the textWidth and textHeight that TextStickerHolder.render sets before calling
 * setInfo.
 */
package text;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.base.BaseItemInfo;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

import baseview.BaseStickerView;
import app.delivery.core.util.ResourceUtils;
import res.ColorResources;
import res.DimenResources;
import res.LayoutIds;
import res.ViewIds;

public class TextStickerView extends BaseStickerView {
    public TextEditInfo editInfo;
    public HighlightEditTextView textView;
    public ViewGroup itemContainer;
    public int textWidth;
    public int textHeight;

    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        // With attachToRoot true, inflate returns this view as the root, so the lookup searches
        // the inflated children.
        View rootView = inflater.inflate(LayoutIds.media_sdk_layout_photo_editor_text_item_view, this, true);
        textView = (HighlightEditTextView) rootView.findViewById(ViewIds.tv_text);

        // A fresh id replaces the one from the layout; generateViewId needs API 17, so older
        // versions use the clock cast to int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setId(View.generateViewId());
        } else {
            textView.setId((int) System.currentTimeMillis());
        }
        textView.setEditable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lifts the view by 1 pixel on the Z axis on API 21 and later, so it draws above
            // siblings left at 0.
            setTranslationZ(1);
        }

    }

    private void setTextColor(int colorId) {
        // Setting the text from a plain string drops any spans; setInfo calls this before it adds
        // color spans, so those spans survive.
        String text = textView.getText().toString();
        textView.setText(text);
        textView.setTextHighlight(ResourceUtils.getColor(colorId), ResourceUtils.getColor(ColorResources.transparent));
    }

    public final void applyColors(int fontColorId, int backgroundColorId) {
        textView.setTextHighlight(ResourceUtils.getColor(fontColorId), ResourceUtils.getColor(backgroundColorId));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The child's measured size here comes from the previous pass, since super.onMeasure has
        // not yet run. For example, an exact 300 px width with textWidth 400 becomes an exact 400
        // px width, because the mode is kept.
        measuredWidth = Math.max(measuredWidth, textView.getMeasuredWidth());
        measuredHeight = Math.max(measuredHeight, textView.getMeasuredHeight());
        measuredHeight = Math.max(measuredHeight, textHeight);
        measuredWidth = Math.max(measuredWidth, textWidth);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth,
                MeasureSpec.getMode(widthMeasureSpec));
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight,
                MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setInfo(BaseItemInfo info) {
        // The parent always gets the info first; any other BaseItemInfo type stops after that.
        super.setInfo(info);
        if (!(info instanceof TextEditInfo)) {
            return;
        }
        editInfo = (TextEditInfo) info;
        int fontColorId = editInfo.getFontColorId();
        int backgroundColorId = editInfo.getBackgroundColorId();
        String text = editInfo.getText();
        textView.setText(text);
        TextPaint paint = textView.getPaint();
        paint.setAntiAlias(true);
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);

        // Highlight mode draws the background color; otherwise the background is transparent.
        if (editInfo.isHighLight()) {
            applyColors(fontColorId, backgroundColorId);
        } else {
            setTextColor(fontColorId);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, editInfo.getTextSize());

        if (!TextUtils.isEmpty(editInfo.getColorInfo()) && !TextUtils.isEmpty(text)) {
            // The spans go on a new copy of the text; an empty colorInfo or empty text keeps the
            // plain text set above.
            SpannableString spannableString = new SpannableString(editInfo.getText());
            ColorInfoApplier.applyColorInfo(spannableString, editInfo.getColorInfo(), editInfo.getColorInfoIds());
            textView.setText(spannableString);
        }

        // This is posted to run after the current message, and the limits are the screen size less
        // twice the padding: a 2000 px height with 24 px vertical padding gives 1952.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setAutoSizeMaxHeight(ScreenUtils.getScreenHeight(getContext()) - ResourceUtils.getDimensionPixelSize(DimenResources.media_sdk_text_editor_text_padding_vertical) * 2);
                textView.setAutoSizeMaxWidth(ScreenUtils.getScreenWidth(getContext()) - ResourceUtils.getDimensionPixelSize(DimenResources.media_sdk_text_editor_text_padding_horizontal) * 2);
            }
        });
    }

    public void setItemContainer(ViewGroup itemContainer) {
        this.itemContainer = itemContainer;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }
}

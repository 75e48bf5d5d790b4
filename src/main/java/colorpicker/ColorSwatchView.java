/*
 * A tappable circular color swatch whose inflated image shows a state-list drawable that follows
 * the view's selected state. setColorId stores a color resource id and builds the drawables from
 * it, so it needs the image view that the constructor inflates. A click marks the swatch selected
 * and then reports its id to the SwatchCallback.
 */
package colorpicker;

import vn.foody.delivery.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

import resources.ColorResources;
import resources.LayoutIds;
import resources.ViewIds;

public class ColorSwatchView extends FrameLayout {

    public SwatchCallback callback;
    public ImageView swatchImage;
    /**
     * A color resource id, resolved through getResources().getColor when the circles are drawn.
     */
    public int colorId;

    public ColorSwatchView(Context context) {
        this(context, null);
    }

    public ColorSwatchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSwatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Builds an oval filled with the color of colorId, ringed by a white stroke lineWidth thick,
     * with the given intrinsic size. colorId must already be set.
     */
    public final Drawable createCircle(int width, int height, int lineWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setUseLevel(false);
        gd.setColor(getResources().getColor(colorId));
        gd.setShape(GradientDrawable.OVAL);
        gd.setStroke(lineWidth, getResources().getColor(ColorResources.white));
        gd.setSize(width, height);
        return gd;
    }

    public final Drawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable sld = new StateListDrawable();
        // The first matching state wins: the second argument is shown when the view is selected,
        // the first when it is not.
        sld.addState(new int[]{android.R.attr.state_selected}, pressed);
        sld.addState(new int[]{-android.R.attr.state_selected}, normal);
        return sld;
    }

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_item_color_picker, this, true);
        swatchImage = view.findViewById(ViewIds.iv_color);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SwatchCallback callback = getCallback(ColorSwatchView.this);
                // Without a callback the click does nothing, and the swatch is not even marked
                // selected.
                if (callback == null) {
                    return;
                }
                // The swatch is selected before it reports. The picker's clear-and-select pass
                // that follows then sets the final state.
                setSelected(true);
                callback.onSwatchClicked(readColorId(ColorSwatchView.this));
            }
        });
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(final int colorId) {
        this.colorId = colorId;
        // Because of the argument order passed to createSelector, the 22dp circle with a 2dp ring
        // shows when the swatch is not selected, and the 26dp circle with a 4dp ring shows when it
        // is selected.
        Drawable selectedDrawable = createCircle(ScreenUtils.dip2px(getContext(), 22), ScreenUtils.dip2px(getContext(), 22), ScreenUtils.dip2px(getContext(), 2));
        Drawable unselectedDrawable = createCircle(ScreenUtils.dip2px(getContext(), 26), ScreenUtils.dip2px(getContext(), 26), ScreenUtils.dip2px(getContext(), 4));
        swatchImage.setImageDrawable(createSelector(selectedDrawable, unselectedDrawable));
    }

    public static int readColorId(ColorSwatchView colorSwatchView) {
        return colorSwatchView.colorId;
    }

    public static SwatchCallback getCallback(ColorSwatchView colorSwatchView) {
        return colorSwatchView.callback;
    }

    public void setColorPickerItemCallback(SwatchCallback colorPickerItemCallback) {
        this.callback = colorPickerItemCallback;
    }

    public interface SwatchCallback {
        void onSwatchClicked(int colorId);
    }
}

/*
 * A horizontal strip of swatches that forms one picker page and carries a flag for whether it
 * holds the current selection. Each swatch click goes through a SwatchClickHandler, which adds the
 * row's page index and forwards both to the RowCallback that the picker set.
 */
package colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class ColorRowView extends LinearLayout {
    public RowCallback callback;
    /**
     * Set and cleared by ColorPickerView, not by clicks here. clearSelection finds the selected
     * row by this flag.
     */
    public boolean itemSelected = false;

    public ColorRowView(Context context) {
        this(context, null);
    }

    public ColorRowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontal();
    }

    public final void setHorizontal() {
        setOrientation(HORIZONTAL);
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    /**
     * Clears the selected state on every child. The row's own flag is left to setItemSelected.
     */
    public void deselectAll() {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            this.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Adds one swatch per id until the first 0 id. Each has weight 1, so the swatches share the
     * row width equally.
     */
    public void addSwatches(int[] colors, int pageIndex) {
        for (final int colorId : colors) {
            if (colorId == 0) {
                break;
            }
            ColorSwatchView colorSwatch = new ColorSwatchView(getContext());
            colorSwatch.setColorId(colorId);
            colorSwatch.setColorPickerItemCallback(new SwatchClickHandler(this, pageIndex));
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            this.addView(colorSwatch, layoutParams);
        }
    }

    public void setColorPickerViewCallback(RowCallback callback) {
        this.callback = callback;
    }

    /**
     * An inner class that reads the enclosing row's callback at click time, so a callback set
     * after the swatches were added is still used.
     */
    public class SwatchClickHandler implements ColorSwatchView.SwatchCallback {
        /**
         * The page index of the row this swatch belongs to.
         */
        public final int index;

        public SwatchClickHandler(ColorRowView activity, int index) {
            new WeakReference<>(activity);
            this.index = index;
        }

        @Override
        public void onSwatchClicked(int color) {
            // Without a row callback, the click stops here.
            if (getItemCallback(ColorRowView.this) == null) {
                return;
            }
            // Handler that signals back up for selection clearing and signals click to delegate.
            getItemCallback(ColorRowView.this).onSwatchSelected(color, index);
        }
    }

    public static RowCallback getItemCallback(ColorRowView colorRowView) {
        return colorRowView.callback;
    }

    public interface RowCallback {
        void onSwatchSelected(int colorId, int pageIndex);
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    /**
     * Selects only the first child whose id matches, and selects nothing if no id matches. Every
     * child must be a ColorSwatchView for the cast to succeed.
     */
    public void setSelectColor(int colorId) {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            ColorSwatchView view = (ColorSwatchView) this.getChildAt(i);
            if (view.getColorId() == colorId) {
                view.setSelected(true);
                break;
            }
        }
    }
}

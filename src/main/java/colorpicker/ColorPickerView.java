/*
 * Builds a swipeable color picker. The palette is split into rows of nine swatches, each row is
 * one page of a ViewPager with a dot indicator, and a checkbox toggles a highlight option. A
 * swatch click travels from the swatch to its row to WeakPickerListener, which clears the old
 * selection, marks the new swatch and only then calls the ColorPickerCallback. Selection state
 * lives in each row's itemSelected flag and in the swatches' own selected state.
 * setColorItemSelect and the listener both clear before they select, which is why clearSelection
 * only looks for the first flagged row.
 */
package colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.viewpager.WrapContentHeightViewPager;
import com.dalveren.sz.mediasdk.widget.ViewPagerIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * LinearLayout that inflates the picker layout into itself and keeps the pager, indicator and
 * checkbox found in it.
 */
public class ColorPickerView extends LinearLayout {
    public CheckBox highLightCheckBox;
    public WrapContentHeightViewPager colorViewPager;
    public ViewPagerIndicator pageIndicator;
    /**
     * Adapter over the prebuilt rows. It is null until initViews has run, and the selection
     * methods check for that.
     */
    public ColorPagerAdapter pagerAdapter;
    /**
     * Receives color and highlight events. It may stay null, in which case those events are
     * dropped.
     */
    public ColorPickerCallback callback;

    public interface ColorPickerCallback {
        void onColorSelected(int colorId);

        void onHighLightChanged(boolean checked);
    }

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks ancestors, such as a scrolling parent, not to intercept this gesture, so horizontal
        // swipes reach the pager. It is requested again on every event, including each new down.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Splits ColorPalette.colors into rows of nine ids, one row per pager page, and wires each row
     * to a WeakPickerListener for this view.
     */
    public final List<ColorRowView> createSwatchRows() {
        final int columnCount = 9;
        final List<ColorRowView> rows = new ArrayList<>();
        int size = ColorPalette.colors.length;
        // With 27 colors this gives 27 / 9 + 27 % 9 = 3 + 0 = 3 rows.
        int rowCount = (size / columnCount) + (size % columnCount);
        for (int rowNumber = 0; rowNumber < rowCount; rowNumber++) {
            ColorRowView colorRow = new ColorRowView(getContext());
            int[] colorsPart = new int[columnCount];
            int startIndex = rowNumber * columnCount;
            // Copies exactly nine ids starting at rowNumber * 9, so row 2 takes palette indices 18
            // to 26.
            System.arraycopy(ColorPalette.colors, startIndex, colorsPart, 0, columnCount);
            colorRow.addSwatches(colorsPart, rowNumber);
            colorRow.setColorPickerViewCallback(new WeakPickerListener(this));
            rows.add(colorRow);
        }
        return rows;
    }

    public final void initViews() {
        View rootView = LayoutInflater.from(this.getContext()).inflate(LayoutIds.media_sdk_view_color_picker, this, true);
        highLightCheckBox = rootView.findViewById(ViewIds.rb_check_high_light);
        colorViewPager = rootView.findViewById(ViewIds.vp_color_picker);
        pageIndicator = rootView.findViewById(ViewIds.pi_vp);
        // Rows must exist before the adapter and the indicator are set up, since the indicator's
        // dot count is the row count.
        final List<ColorRowView> rows = createSwatchRows();
        pagerAdapter = new ColorPagerAdapter(rows);
        pageIndicator.setItemCount(rows.size());
        pageIndicator.setPadding(ScreenUtils.dip2px(getContext(), 8));
        pageIndicator.setRadius(ScreenUtils.dip2px(getContext(), 3));
        colorViewPager.setAdapter(pagerAdapter);
        // Only onPageScrolled does work here; it passes the fractional scroll to the indicator so
        // the dots follow a swipe while it is in progress.
        colorViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                getPageIndicator(ColorPickerView.this).setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        highLightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback is looked up on each change, so one set after construction still
                // receives events. With none set, the toggle only changes the box.
                if (getCallback(ColorPickerView.this) == null) {
                    return;
                }
                getCallback(ColorPickerView.this).onHighLightChanged(isChecked);
            }
        });
    }

    public boolean isHighLightChecked() {
        return highLightCheckBox.isChecked();
    }

    public int getCurrentPageIndex() {
        return colorViewPager.getCurrentItem();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event except ACTION_MOVE, so taps inside the picker do not fall through
        // to views behind it, while move events are left unconsumed.
        return event.getAction() != MotionEvent.ACTION_MOVE;
    }

    /**
     * Selects a color from code: clears the old selection, finds the id's palette index, moves the
     * pager to that page and marks the swatch. An id that is not in the palette leaves nothing
     * selected, because the clear has already run.
     */
    public void setColorItemSelect(int colorId) {
        // Clear the current selection before setting the new one.
        clearSelection();
        int index = -1;
        int size = ColorPalette.colors.length;
        for (int i = 0; i < size; i++) {
            if (colorId == ColorPalette.colors[i]) {
                index = i;
                break;
            }
        }
        if (-1 == index) {
            return;
        }
        if (pagerAdapter == null) {
            return;
        }
        // There are nine swatches per page, so palette index 12 gives page 12 / 9 = 1.
        int pageIndex = index / 9;
        colorViewPager.setCurrentItem(pageIndex);
        List<ColorRowView> items = pagerAdapter.getItems();
        ColorRowView colorRowView = items.get(pageIndex);
        colorRowView.setItemSelected(true);
        colorRowView.setSelectColor(colorId);
    }

    public final void clearSelection() {
        if (pagerAdapter == null) {
            return;
        }
        // If we have a selection, disable it.
        List<ColorRowView> items = pagerAdapter.getItems();
        // Finds the first row whose itemSelected flag is set, then clears that flag and deselects
        // every swatch in the row. If no row is flagged, nothing changes.
        int currentSelectionIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isItemSelected()) {
                currentSelectionIndex = i;
                break;
            }
        }
        if (-1 == currentSelectionIndex) {
            return;
        }
        ColorRowView firstCurrent = items.get(currentSelectionIndex);
        firstCurrent.setItemSelected(false);
        firstCurrent.deselectAll();
    }

    public void setColorPickerCallback(ColorPickerCallback onColorSelectListener) {
        this.callback = onColorSelectListener;
    }

    public void setHighLightCheckState(boolean checkState) {
        highLightCheckBox.setChecked(checkState);
    }

    /**
     * Static accessors let the listener and the anonymous listeners reach the fields and methods
     * of a given picker instance.
     */
    public static ViewPagerIndicator getPageIndicator(ColorPickerView colorPickerView) {
        return colorPickerView.pageIndicator;
    }

    public static void resetSelection(ColorPickerView colorPickerView) {
        colorPickerView.clearSelection();
    }

    public static void selectSwatch(ColorPickerView colorPickerView, int colorId, int pageIndex) {
        colorPickerView.selectSwatchAt(colorId, pageIndex);
    }

    public static ColorPickerCallback getCallback(ColorPickerView colorPickerView) {
        return colorPickerView.callback;
    }

    /**
     * Flags the row on page pageIndex as holding the selection and selects its swatch that matches
     * colorId. It does not clear other rows, so callers clear first.
     */
    public final void selectSwatchAt(int colorId, int pageIndex) {
        if (pagerAdapter == null) {
            return;
        }
        List<ColorRowView> items = pagerAdapter.getItems();
        ColorRowView colorRowView = items.get(pageIndex);
        colorRowView.setItemSelected(true);
        colorRowView.setSelectColor(colorId);
    }

    /**
     * Row callback that refers to the picker only through a weak reference, so the rows do not
     * hold the picker strongly.
     */
    public static class WeakPickerListener implements ColorRowView.RowCallback {
        public final WeakReference<ColorPickerView> activityRef;

        public WeakPickerListener(ColorPickerView colorPickerView) {
            this.activityRef = new WeakReference<>(colorPickerView);
        }

        @Override
        public void onSwatchSelected(int colorId, int pageIndex) {
            // With no picker callback set, the click is ignored here, although the swatch has
            // already marked itself selected.
            if (getCallback(activityRef.get()) == null) {
                return;
            }
            // The old selection is cleared, then the new swatch is marked, and only after that is
            // the listener told, so it sees the updated selection.
            resetSelection(activityRef.get());
            selectSwatch(activityRef.get(), colorId, pageIndex);
            getCallback(activityRef.get()).onColorSelected(colorId);
        }
    }

    // The adapter holds one row view of colors for every page.
    public static class ColorPagerAdapter extends PagerAdapter {
        public final List<ColorRowView> items;

        /**
         * Rows are kept as passed in. getItems returns this same list, so the picker changes the
         * live rows that the pages display.
         */
        public ColorPagerAdapter(List<ColorRowView> items) {
            this.items = items;
        }

        public List<ColorRowView> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is the row view itself, so identity is the whole test.
            return o == view;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the prebuilt row for this position instead of creating one, with 8dp left and
            // 20dp right padding. destroyItem only detaches it, so the same view is added again
            // when the page comes back.
            ColorRowView colorRowView = items.get(position);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            colorRowView.setPadding(ScreenUtils.dip2px(container.getContext(), 8), 0, ScreenUtils.dip2px(container.getContext(), 20), 0);
            container.addView(colorRowView, layoutParams);
            return colorRowView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

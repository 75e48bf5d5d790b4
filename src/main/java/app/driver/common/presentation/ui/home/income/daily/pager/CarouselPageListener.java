package app.driver.common.presentation.ui.home.income.daily.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Grows the carousel's current medal to full size and opacity as it comes to the middle, and
 * shrinks the one leaving it back to half (each page's id is its position, its tag its image).
 */
public final class CarouselPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final ViewPager pager;

    public CarouselPageListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scale(position, 1f - positionOffset / 2f);
        scale(position + 1, 0.5f + positionOffset / 2f);
    }

    private void scale(int position, float scale) {
        View page = pager.findViewById(position);
        if (page == null) {
            return;
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (page.getTag() instanceof View) {
            ((View) page.getTag()).setAlpha(scale);
        }
    }
}

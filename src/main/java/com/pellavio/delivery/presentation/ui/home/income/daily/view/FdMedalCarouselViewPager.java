/*
 * Shows a row of medal images as a looping carousel. Three medals fit across the forced width, and
 * a negative page margin pulls the neighbouring pages in next to the current one. setMedals swaps
 * the list, refreshes the adapter and jumps to the middle of a range ten times the list length, so
 * the user can swipe far either way. Each page is a half-scaled frame whose image is picked by
 * position modulo the list size.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.driver.common.presentation.ui.home.income.daily.pager.CarouselPageListener;
import app.driver.common.ui.util.DateUtil;
import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FdMedalCarouselViewPager extends ViewPager {
   public static final int BASE_INDEX = 0;
   public FdMedalCarouselViewPager.MedalPagerAdapter adapter;
   public int medalWidth;
   public int medalHeight;
   public List<Integer> medals;

   public FdMedalCarouselViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.medalWidth = ResourceUtils.dpToPx(56.0F);
      this.medalHeight = ResourceUtils.dpToPx(40.0F);
      // Keeps up to 10 pages on each side alive, so neighbouring medals are built before they
      // scroll into view.
      this.setOffscreenPageLimit(10);
      // negative margin lets neighbouring medals overlap the current one
      this.setPageMargin((int)(-this.medalWidth * 3 / 1.45F));
      this.addOnPageChangeListener(new CarouselPageListener(this));
      this.adapter = new FdMedalCarouselViewPager.MedalPagerAdapter();
      this.setAdapter(this.adapter);
      if (this.isInEditMode()) {
         this.medals = new ArrayList<>();

         for(int medal = 1; medal <= 10; ++medal) {
            this.medals.add(medal);
         }

         this.setMedals(this.medals, 2);
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Both sizes are forced to EXACTLY: three medals wide, one medal high, whatever the parent
      // offers.
      super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.medalWidth * 3, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.medalHeight, View.MeasureSpec.EXACTLY));
   }

   /**
    * The adapter is notified before setCurrentItem, so the item index is checked against the new
    * page count. An offset of -1 is treated as 0, i.e. the middle page.
    */
   public void setMedals(List<Integer> medals, int offset) {
      this.medals = medals;
      this.adapter.notifyDataSetChanged();
      if (offset == -1) {
         offset = 0;
      }

      // Example: 10 medals give 100 pages, so offset 2 selects page 52, which shows medals.get(52
      // % 10), the third medal.
      this.setCurrentItem(this.adapter.getCount() / 2 + offset);
   }

   public class MedalPagerAdapter extends PagerAdapter {

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
         container.removeView((View)object);
      }

      @Override
      public int getCount() {
         // A null list gives 0 pages; an empty list also gives 0, which keeps instantiateItem from
         // computing a modulo by zero.
         List<Integer> medals = FdMedalCarouselViewPager.this.medals;
         // the medal list is repeated so the carousel can be scrolled both ways
         return medals != null ? medals.size() * 10 : 0;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         Context context = container.getContext();
         FrameLayout frame = new FrameLayout(context);
         // The position doubles as the frame's view id, and the frame is drawn at half size; the
         // tag holds the ImageView so it can be looked up from the frame.
         frame.setId(position);
         frame.setScaleX(0.5F);
         frame.setScaleY(0.5F);
         ImageView image = new ImageView(context);
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FdMedalCarouselViewPager.this.medalWidth, FdMedalCarouselViewPager.this.medalHeight);
         params.gravity = Gravity.CENTER;
         image.setLayoutParams(params);
         frame.addView(image);
         frame.setTag(image);
         List<Integer> medals = FdMedalCarouselViewPager.this.medals;
         DateUtil.loadImage(image, medals.get(position % medals.size()));
         float alpha;
         // Opacity is fixed when the page is created: full for the page current at that moment,
         // half for all others.
         if (position == FdMedalCarouselViewPager.this.getCurrentItem()) {
            alpha = 1.0F;
         } else {
            alpha = 0.5F;
         }

         image.setAlpha(alpha);
         container.addView(frame);
         return frame;
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
         return view == object;
      }
   }
}

/*
 * Draws a horizontal stacked-bar chart with optional left and right column headers at the top,
 * then one row per ChartRow. Each row has a left label, a bar split into coloured segments, and a
 * right label flush with the right padding edge. setHeaders (or setData, which passes no headers)
 * stores the rows, builds the header layouts and records the widest left and right labels, then
 * requests layout. onMeasure and onDraw read these cached widths and heights, so they stay correct
 * only while every change goes through setHeaders.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import driver.chart.TextLayoutMeasurer;
import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vn.foody.delivery.R;

public class FdHorizontalChartView extends View {
   /**
    * Height of the taller header layout, or 0 when neither header is set; a value above 0 adds one
    * rowSpacing under the headers in both measure and draw.
    */
   public int topHeaderHeight;
   public int textColor = -12829636;
   public TextPaint textPaint;
   public int rowSpacing;
   public int segmentGap;
   public int barHeight;
   public int textSize;
   /**
    * Held by reference: setHeaders replaces it with the caller's list, so later changes to that
    * list show on the next draw without remeasuring.
    */
   public List<ChartRow> rows;
   /**
    * Widest measured left label across all rows, recomputed on each setHeaders call; 0 means no
    * left gap is reserved.
    */
   public int leftLabelWidth;
   public int rightLabelWidth;
   public StaticLayout leftHeaderLayout;
   public StaticLayout rightHeaderLayout;

   public FdHorizontalChartView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.textPaint = new TextPaint(1);
      this.rows = new ArrayList<>();
      // In the layout editor the context-taking ResourceUtils overloads are used; at runtime the
      // context-free overloads are called instead, with the same resource ids.
      if (this.isInEditMode()) {
         context = this.getContext();
         this.barHeight = ResourceUtils.dpToPx(14.0F);
         this.rowSpacing = ResourceUtils.getDimensionPixelSize(context, R.dimen.fd_margin_common);
         this.segmentGap = ResourceUtils.getDimensionPixelSize(context, R.dimen.fd_margin_common);
         this.textSize = ResourceUtils.getDimensionPixelSize(context, R.dimen.fd_text_size_dp_normal);
      } else {
         this.barHeight = ResourceUtils.dpToPx(14.0F);
         this.rowSpacing = ResourceUtils.getDimensionPixelSize(R.dimen.fd_margin_common);
         this.segmentGap = ResourceUtils.getDimensionPixelSize(R.dimen.fd_margin_common);
         this.textSize = ResourceUtils.getDimensionPixelSize(R.dimen.fd_text_size_dp_normal);
      }

      this.textPaint.setColor(this.textColor);
      this.textPaint.setTextSize((float)this.textSize);
      // Editor-only sample row: three segments at 25%, 25% and 50% of the bar width, with both
      // headers, so the preview shows every part of the layout.
      if (this.isInEditMode()) {
         List<Drawable> segments = new ArrayList<>();
         segments.add(new ColorDrawable(-1159891));
         segments.add(new ColorDrawable(-678365));
         segments.add(new ColorDrawable(-11556034));
         List<Double> ratios = new ArrayList<>();
         ratios.add(0.25D);
         ratios.add(0.25D);
         ratios.add(0.5D);
         this.rows.add(new FdHorizontalChartView.ChartRow("left label", "right label", ratios, segments));
         this.setHeaders("LEFT HEADER", "RIGHT HEADER", this.rows);
      }

   }

   /**
    * An empty or null header clears its layout, and topHeaderHeight ends as the larger of the two
    * header heights. Both label widths are reset to 0 and rebuilt as maxima over the new rows, so
    * stale widths from an earlier data set never remain.
    */
   public void setHeaders(String leftHeader, String rightHeader, List<FdHorizontalChartView.ChartRow> rows) {
      if (!TextUtils.isEmpty(leftHeader)) {
         this.leftHeaderLayout = TextLayoutMeasurer.INSTANCE.createLayout(leftHeader, this.textPaint);
         this.topHeaderHeight = this.leftHeaderLayout.getHeight();
      } else {
         this.leftHeaderLayout = null;
         this.topHeaderHeight = 0;
      }

      if (!TextUtils.isEmpty(rightHeader)) {
         this.rightHeaderLayout = TextLayoutMeasurer.INSTANCE.createLayout(rightHeader, this.textPaint);
         if (this.rightHeaderLayout.getHeight() > this.topHeaderHeight) {
            this.topHeaderHeight = this.rightHeaderLayout.getHeight();
         }
      } else {
         this.rightHeaderLayout = null;
      }

      this.rows = rows;
      this.rightLabelWidth = 0;
      this.leftLabelWidth = 0;
      Iterator<FdHorizontalChartView.ChartRow> iterator = rows.iterator();

      while(iterator.hasNext()) {
         FdHorizontalChartView.ChartRow row = iterator.next();
         // leftLayout builds and caches the row's layout on first use, so measuring here also
         // primes the layouts that onDraw reuses.
         int width = (int)TextLayoutMeasurer.INSTANCE.getMaxLineWidth(FdHorizontalChartView.ChartRow.leftLayout(row, this.textPaint));
         if (width > this.leftLabelWidth) {
            this.leftLabelWidth = width;
         }

         width = (int)TextLayoutMeasurer.INSTANCE.getMaxLineWidth(FdHorizontalChartView.ChartRow.rightLayout(row, this.textPaint));
         if (width > this.rightLabelWidth) {
            this.rightLabelWidth = width;
         }
      }

      // Header height and row count feed onMeasure, so a new layout pass is needed and not just a
      // redraw.
      this.requestLayout();
   }

   @Override
   public void onDraw(Canvas canvas) {
      int left = this.getPaddingLeft();
      int top = this.getPaddingTop();
      int barAreaWidth = this.getWidth();
      int paddingLeft = this.getPaddingLeft();
      int paddingRight = this.getPaddingRight();
      int leftWidth = this.leftLabelWidth;
      int rightWidth = this.rightLabelWidth;
      // Example: width 400, no padding, left labels 60 wide, right labels 40 wide and segmentGap
      // 10 leave 400-60-40-10-10 = 280 px for segments.
      barAreaWidth = barAreaWidth - paddingLeft - paddingRight - leftWidth - rightWidth;
      int leftGap;
      if (leftWidth > 0) {
         leftGap = this.segmentGap;
      } else {
         leftGap = 0;
      }

      int rightGap;
      if (rightWidth > 0) {
         rightGap = this.segmentGap;
      } else {
         rightGap = 0;
      }

      // width shared by the bar segments once labels and their gaps are taken out
      barAreaWidth = barAreaWidth - leftGap - rightGap;
      int rowTop;
      if (this.leftHeaderLayout != null) {
         canvas.save();
         canvas.translate((float)left, (float)top);
         this.leftHeaderLayout.draw(canvas);
         canvas.restore();
      }

      if (this.rightHeaderLayout != null) {
         canvas.save();
         // Header drawn so its widest line ends at the right padding edge.
         canvas.translate((float)(this.getWidth() - this.getPaddingRight()) - TextLayoutMeasurer.INSTANCE.getMaxLineWidth(this.rightHeaderLayout), (float)top);
         this.rightHeaderLayout.draw(canvas);
         canvas.restore();
      }

      rowTop = top;
      // With no headers the first row starts right at the top padding, with no spacing above it.
      if (this.topHeaderHeight > 0) {
         rowTop = top + this.topHeaderHeight + this.rowSpacing;
      }

      StaticLayout rightLayout;
      for(int index = 0; index < this.rows.size(); ++index) {
         FdHorizontalChartView.ChartRow row = this.rows.get(index);
         StaticLayout leftLayout = FdHorizontalChartView.ChartRow.leftLayout(row, this.textPaint);
         if (leftLayout != null) {
            canvas.save();
            // Centres the label vertically on the bar: a 20 px label beside a 14 px bar starting
            // at rowTop is shifted to rowTop + 7 - 10, i.e. 3 px above the bar.
            canvas.translate((float)left, (float)rowTop + (float)this.barHeight / 2.0F - (float)leftLayout.getHeight() / 2.0F);
            leftLayout.draw(canvas);
            canvas.restore();
         }

         int labelWidth = this.leftLabelWidth;
         int gap;
         if (labelWidth > 0) {
            gap = this.segmentGap;
         } else {
            gap = 0;
         }

         // Segments start after the shared left label column, so the bars line up even when one
         // row's label is shorter or missing.
         left += labelWidth + gap;
         List<Double> ratios = row.ratios;

         for(int segment = 0; segment < ratios.size(); ++segment) {
            // Each segment width is its ratio times the shared bar area, truncated to int; with
            // 280 px, ratios 0.25, 0.25 and 0.5 give 70, 70 and 140. Truncation can leave the bar
            // a pixel or so short of the full area, and ratios summing over 1 run into the right
            // label.
            int segmentWidth = (int)(ratios.get(segment) * (double)barAreaWidth);
            Drawable drawable = row.segments.get(segment);
            int right = segmentWidth + left;
            // The drawable's bounds are set each frame, so one Drawable instance can be drawn in
            // one place per row.
            drawable.setBounds(left, rowTop, right, this.barHeight + rowTop);
            drawable.draw(canvas);
            left = right;
         }

         rightLayout = FdHorizontalChartView.ChartRow.rightLayout(row, this.textPaint);
         if (rightLayout != null) {
            canvas.save();
            canvas.translate((float)(this.getWidth() - this.getPaddingRight()) - TextLayoutMeasurer.INSTANCE.getMaxLineWidth(rightLayout), (float)rowTop + (float)this.barHeight / 2.0F - (float)rightLayout.getHeight() / 2.0F);
            rightLayout.draw(canvas);
            canvas.restore();
         }

         // left was advanced across this row's segments and must return to the padding edge before
         // the next row.
         left = this.getPaddingLeft();
         rowTop = rowTop + this.barHeight + this.rowSpacing;
      }

   }

   /**
    * Height is padding plus optional header block plus rows separated by rowSpacing. Example:
    * header 20, spacing 10, bar 14 and 3 rows give 20+10 + 42 + 20 = 92 px plus top and bottom
    * padding. Width is taken from the spec size whatever its mode.
    */
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int height;
      if (this.topHeaderHeight > 0) {
         height = this.topHeaderHeight + this.rowSpacing;
      } else {
         height = 0;
      }

      height = this.getPaddingTop() + height + this.barHeight * this.rows.size() + this.rowSpacing * Math.max(0, this.rows.size() - 1) + this.getPaddingBottom();
      this.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), height);
   }

   /**
    * Headers are cleared: both layouts become null and topHeaderHeight becomes 0.
    */
   public void setData(List<FdHorizontalChartView.ChartRow> rows) {
      this.setHeaders((String)null, (String)null, rows);
   }

   /**
    * One chart row. ratios and segments are read by matching index, so segments needs at least as
    * many entries as ratios.
    */
   public static class ChartRow {
      public String leftText;
      public String rightText;
      public List<Double> ratios;
      public StaticLayout leftTextLayout;
      public StaticLayout rightTextLayout;
      public List<Drawable> segments;

      public ChartRow(String leftText, String rightText, List<Double> ratios, List<Drawable> segments) {
         this.leftText = leftText;
         this.rightText = rightText;
         this.ratios = ratios;
         this.segments = segments;
      }

      /**
       * Builds the layout once and caches it on the row; later calls return it even if a different
       * paint is passed, and an empty or null text gives null.
       */
      public static StaticLayout leftLayout(FdHorizontalChartView.ChartRow row, TextPaint paint) {
         if (row.leftTextLayout == null && !TextUtils.isEmpty(row.leftText)) {
            row.leftTextLayout = TextLayoutMeasurer.INSTANCE.createLayout(row.leftText, paint);
         }

         return row.leftTextLayout;
      }

      public static StaticLayout rightLayout(FdHorizontalChartView.ChartRow row, TextPaint paint) {
         if (row.rightTextLayout == null && !TextUtils.isEmpty(row.rightText)) {
            row.rightTextLayout = TextLayoutMeasurer.INSTANCE.createLayout(row.rightText, paint);
         }

         return row.rightTextLayout;
      }
   }
}

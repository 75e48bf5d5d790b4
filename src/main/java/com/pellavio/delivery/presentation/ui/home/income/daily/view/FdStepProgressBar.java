/*
 * Draws a horizontal step track: an icon above each step, a grey track line with a coloured part
 * up to the progress fraction, a dot per step, and an optional text label below. onMeasure must
 * run before onDraw, because it sets itemSpacing, the distance between step centres used for
 * drawing and as the label width. Nothing is measured or drawn unless there is at least one step
 * and the first step has an icon.
 */
package com.pellavio.delivery.presentation.ui.home.income.daily.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.driver.common.presentation.ui.home.income.daily.medal.MedalIcon;
import app.driver.common.ui.util.DateUtil;
import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import vn.foody.delivery.R;

public class FdStepProgressBar extends View {
   public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
   public int progressColor = -14505068;
   /**
    * Steps are placed left to right at equal spacing; the first and last centres sit half an icon
    * in from each edge.
    */
   public List<FdStepProgressBar.StepItem> steps = new ArrayList<>();
   public int trackColor = -3881788;
   public int labelColor;
   public int dotRadius;
   public int labelSize;
   public int itemSpacing;
   public int verticalMargin;
   public int strokeWidth;
   public final int iconSize = ResourceUtils.dpToPx(56.0F);
   /**
    * Fraction of the track from the first to the last centre that is filled; a negative value
    * draws no filled part.
    */
   public float progress = 0.0F;

   public FdStepProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      Context viewContext = this.getContext();
      this.labelColor = ContextCompat.getColor(viewContext, R.color.fd_text_title);
      this.dotRadius = ResourceUtils.dpToPx(8.0F);
      this.labelSize = ResourceUtils.getDimensionPixelSize(viewContext, R.dimen.fd_text_size_dp_small);
      this.strokeWidth = ResourceUtils.dpToPx(6.0F);
      this.verticalMargin = ResourceUtils.getDimensionPixelSize(viewContext, R.dimen.fd_margin_vertical_common);
      this.progressPaint.setStrokeWidth((float)this.strokeWidth);
      this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
      this.progressPaint.setColor(this.progressColor);
      this.trackPaint.setStrokeWidth((float)this.strokeWidth);
      this.trackPaint.setStrokeCap(Paint.Cap.ROUND);
      this.trackPaint.setColor(this.trackColor);
      this.labelPaint.setColor(this.labelColor);
      this.labelPaint.setTextSize((float)this.labelSize);
      this.labelPaint.setTextAlign(Paint.Align.CENTER);
      // Editor preview: five medal icons with progress 0.6, so the first three dots fall inside
      // the filled part.
      if (this.isInEditMode()) {
         this.steps.add(new FdStepProgressBar.StepItem((String)null, new MedalIcon(this.getContext(), 1, true)));
         this.steps.add(new FdStepProgressBar.StepItem((String)null, new MedalIcon(this.getContext(), 2, true)));
         this.steps.add(new FdStepProgressBar.StepItem((String)null, new MedalIcon(this.getContext(), 3, true)));
         this.steps.add(new FdStepProgressBar.StepItem((String)null, new MedalIcon(this.getContext(), 4, false)));
         this.steps.add(new FdStepProgressBar.StepItem((String)null, new MedalIcon(this.getContext(), 5, false)));
         this.progress = 0.6F;
      }

   }

   @Override
   public void onDraw(Canvas canvas) {
      if (this.steps.size() != 0) {
         if (this.steps.get(0).icon != null) {
            int width = this.getWidth();
            int count = this.steps.size();
            int startX = this.iconSize / 2;
            int endX = width - this.iconSize / 2;
            // Icon height keeps the drawable's aspect ratio at iconSize width; a 100x80 intrinsic
            // icon at 56 px wide is 80*56/100 = 44 px high.
            int firstIconHeight = this.steps.get(0).icon.getIntrinsicHeight() * this.iconSize / this.steps.get(0).icon.getIntrinsicWidth();
            // the track runs below the icons
            int lineY = firstIconHeight + this.verticalMargin + this.dotRadius;
            // Example: width 500 and iconSize 56 give startX 28 and endX 472, so progress 0.6 ends
            // the fill at 444*0.6+28 = 294.4.
            float progressX = (float)(endX - startX) * this.progress + (float)startX;
            float lineYPosition = (float)lineY;
            canvas.drawLine((float)startX, lineYPosition, (float)endX, lineYPosition, this.trackPaint);
            // The filled line and filled dots are drawn after the grey ones, so they cover them.
            if (this.progress >= 0.0F) {
               canvas.drawLine((float)startX, lineYPosition, progressX, lineYPosition, this.progressPaint);
            }

            int labelY = lineY + this.dotRadius + this.verticalMargin;

            for(int index = 0; index < count; ++index) {
               FdStepProgressBar.StepItem step = this.steps.get(index);
               // Step centres: with spacing 111 from 5 steps, centres are 28, 139, 250, 361 and
               // 472.
               int centerX = this.itemSpacing * index + startX;
               Drawable icon = step.icon;
               if (icon != null) {
                  int size = this.iconSize;
                  int iconHeight = icon.getIntrinsicHeight() * this.iconSize / step.icon.getIntrinsicWidth();
                  int iconLeft = centerX - size / 2;
                  step.icon.setBounds(iconLeft, 0, size + iconLeft, iconHeight + 0);
                  // Each icon's opacity follows its own step progress, scaled from 0..1 to 0..255,
                  // separate from the bar's progress.
                  step.icon.setAlpha((int)(step.progress * 255.0F));
                  step.icon.draw(canvas);
               }

               float x = (float)centerX;
               canvas.drawCircle(x, lineYPosition, (float)this.dotRadius, this.trackPaint);
               // A dot is filled only if its centre is at or left of the fill end; with the fill
               // ending at 294.4 the dots at 28, 139 and 250 are filled.
               if (this.progress >= 0.0F && x <= progressX) {
                  canvas.drawCircle(x, lineYPosition, (float)this.dotRadius, this.progressPaint);
               }

               // Reuses the layout built in onMeasure; its width was fixed at the itemSpacing of
               // the first call.
               StaticLayout layout = step.buildLayout(this.labelPaint, this.itemSpacing);
               if (layout != null) {
                  canvas.save();
                  canvas.translate(x, (float)labelY);
                  layout.draw(canvas);
                  canvas.restore();
               }
            }

         }
      }
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if (this.steps.size() != 0) {
         if (this.steps.get(0).icon != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int startX = this.iconSize / 2;
            int endX = width - this.iconSize / 2;
            // Spacing divides the span between the first and last centre into equal gaps:
            // (472-28)/4 = 111 for five steps on 500 px. A single step gives spacing 0, so its one
            // centre sits at startX.
            int gaps = this.steps.size() - 1;
            int spacing;
            if (gaps == 0) {
               spacing = 0;
            } else {
               spacing = (endX - startX) / gaps;
            }

            this.itemSpacing = spacing;
            int iconHeight = 0;
            int labelHeight = 0;

            for(FdStepProgressBar.StepItem step : this.steps) {
               if (step.icon != null) {
                  // Uses the tallest icon, while onDraw places the line below the first icon's
                  // height.
                  iconHeight = Math.max(step.icon.getIntrinsicHeight() * this.iconSize / step.icon.getIntrinsicWidth(), iconHeight);
               }

               StaticLayout layout = step.buildLayout(this.labelPaint, this.itemSpacing);
               if (layout != null) {
                  labelHeight = Math.max(layout.getHeight(), labelHeight);
               }
            }

            // A vertical margin is added only when icons or labels exist, so the height shrinks to
            // the dot row when both are absent.
            int iconMargin;
            if (iconHeight > 0) {
               iconMargin = this.verticalMargin;
            } else {
               iconMargin = 0;
            }

            int labelMargin;
            if (labelHeight > 0) {
               labelMargin = this.verticalMargin;
            } else {
               labelMargin = 0;
            }

            // Example: 44 px icons, 16 px labels, margin 8 and dot radius 8 give 16 + 44 + 8 + 16
            // + 8 = 92 px.
            this.setMeasuredDimension(width, this.dotRadius * 2 + (iconHeight + iconMargin + labelHeight + labelMargin) + 0);
            return;
         }
      }

      // With no steps, or a first step without an icon, the view takes no space.
      this.setMeasuredDimension(0, 0);
   }

   public static class StepItem {
      public Drawable icon;
      public StaticLayout layout;
      public float progress;
      public String text;
      public String iconUrl;

      public StepItem(String text, Drawable icon) {
         this.progress = 1.0F;
         this.text = text;
         this.icon = icon;
      }

      /**
       * Creates the label once and caches it; a later call with another paint or width returns the
       * first layout, and empty or null text gives null.
       */
      public StaticLayout buildLayout(TextPaint paint, int width) {
         if (this.layout == null && !TextUtils.isEmpty(this.text)) {
            this.layout = DateUtil.createSizedLayout(this.text, paint, width, Layout.Alignment.ALIGN_NORMAL);
         }

         return this.layout;
      }

      /**
       * Leaves icon null, so a list whose first item comes from this constructor measures to 0x0
       * and draws nothing until an icon is set.
       */
      public StepItem(String text, String iconUrl, float progress) {
         this.progress = 1.0F;
         this.text = text;
         this.iconUrl = iconUrl;
         this.progress = progress;
      }
   }
}

/*
 * Shows one goods item of an express order: name, an optional code, weight in kilograms, optional
 * dimensions and quantity. setData uses only the first element of the list; a null code hides the
 * code group, and a null size or one whose three measures are all zero hides the dimension group,
 * using GONE so the remaining rows close up.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import delivery.app.core.domain.order.model.GoodsItem;
import delivery.app.core.util.NumberFormats;
import app.delivery.core.util.ResourceUtils;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;

import vn.foody.delivery.R;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class FdExpressDetailsGoodsView extends ConstraintLayout {

    public HashMap viewCache;

    public FdExpressDetailsGoodsView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void setData(@NotNull List<GoodsItem> data) {
        // Kotlin's first throws NoSuchElementException on an empty list, so callers must pass at
        // least one item; a null first element makes the whole call do nothing.
        GoodsItem item = CollectionsKt.first(data);
        if (item != null) {
            TextView nameView = (TextView)this.findCachedView(R.id.tvNameContent);

            nameView.setText(item.getName());

            String code = item.getCode();
            Group codGroup;
            if (code == null) {
                codGroup = (Group)this.findCachedView(R.id.codGroup);
                codGroup.setVisibility(View.GONE);
            } else {
                codGroup = (Group)this.findCachedView(R.id.codGroup);
                codGroup.setVisibility(View.VISIBLE);
                TextView codView = (TextView)this.findCachedView(R.id.tvCodContent);
                codView.setText((CharSequence)code);
            }

            TextView weightView = (TextView)this.findCachedView(R.id.tvWeightContent);
            // Grams become kilograms before formatting, with the int cast applied before the
            // division; for example, 1500 gives 1.5, which kgFormatter then renders.
            int grams = (int) item.getWeightGrams();
            String weight = NumberFormats.kgFormatter.format(grams / 1000.0);

            // decimal comma becomes a point
            weightView.setText(StringsKt.replace(weight, ",", ".", false) + "kg");


            GoodsItem.Size size = item.getSize();
            // A null size short-circuits before any getter runs; otherwise dimensions show when at
            // least one of height, width or length is non-zero, so 0 by 0 by 5 is still displayed.
            boolean noDimension = size == null || size.getHeight() == 0.0F && size.getWidth() == 0.0F && size.getLength() == 0.0F;
            Group dimensionGroup;
            if (noDimension) {
                dimensionGroup = (Group)this.findCachedView(R.id.dimensionGroup);

                dimensionGroup.setVisibility(View.GONE);
            } else {
                GoodsItem.Size currentSize;
                if ((currentSize = item.getSize()) != null) {
                    size = currentSize;
                    dimensionGroup = (Group)this.findCachedView(R.id.dimensionGroup);
                    dimensionGroup.setVisibility(View.VISIBLE);
                    TextView dimensionView = (TextView)this.findCachedView(R.id.tvDimensionContent);
                    // The format string receives length, width and height in that order, each as
                    // String.valueOf of its float, so a length of 10 appears as 10.0.
                    dimensionView.setText((CharSequence) ResourceUtils.getString(R.string.fd_label_dimension_content, String.valueOf(size.getLength()), String.valueOf(size.getWidth()), String.valueOf(size.getHeight())));


                }
            }

            TextView quantityView = (TextView)this.findCachedView(R.id.tvQuantityContent);

            quantityView.setText((CharSequence)String.valueOf(item.getQuantity()));
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}

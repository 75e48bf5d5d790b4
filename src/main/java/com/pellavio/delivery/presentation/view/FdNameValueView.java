/*
 * Builds a two-column list in a RelativeLayout from BadWeatherInfo items. Each item adds its code
 * as right-aligned text and its description as left-aligned text that stops at the code. Every row
 * after the first is placed below the previous row's description. The views get fixed numeric ids
 * so later rows can anchor to earlier ones.
 */
package com.pellavio.delivery.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import delivery.app.common.data.remote.model.BadWeatherInfo;

import java.util.List;

public class FdNameValueView extends RelativeLayout {

    public FdNameValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When valueOrLabel is true the text aligns left, stops left of valueLabelId, wraps to at most
     * 2 lines, and reuses topMargin as its right margin. When it is false the text aligns right.
     * Margins and the BELOW rule are applied only when below is true.
     */
    public final void addTextView(String text, int id, boolean valueOrLabel, int textAppearance, int topMargin, boolean below, int anchorId, int valueLabelId) {
        final Context context = getContext();
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setText(text);
        textView.setTextAppearance(context, textAppearance);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int startMargin = 0;

        if (valueOrLabel) {
            lp.addRule(ALIGN_PARENT_LEFT);
            lp.addRule(LEFT_OF, valueLabelId);
            textView.setMaxLines(2);
            startMargin = topMargin;
        } else {
            lp.addRule(ALIGN_PARENT_RIGHT);
        }

        if (below) {
            lp.setMargins(0, topMargin, startMargin, 0);
            lp.addRule(BELOW, anchorId);
        }
        textView.setLayoutParams(lp);
        addView(textView);
    }

    public void addItems(List<BadWeatherInfo> items, int topMargin, int valueTextApearance, int labelTextApearance) {
        // Ids start at 100 with two per item. Item one uses 100 for the code and 101 for the
        // description; item two uses 102 and 103 and sits below 101. The first row, with currentId
        // 100, is not placed below anything, and an empty list adds no views.
        int currentId = 100;
        int anchorId = 0;
        for (BadWeatherInfo item : items) {
            addTextView(String.valueOf(item.getCode()), currentId, false, labelTextApearance, topMargin, currentId != 100, anchorId, -1);
            String description = item.getDescription();
            int descriptionId = currentId + 1;
            addTextView(description, descriptionId, true, valueTextApearance, topMargin, currentId != 100, anchorId, currentId);
            currentId += 2;
            anchorId = descriptionId;
        }
    }
}

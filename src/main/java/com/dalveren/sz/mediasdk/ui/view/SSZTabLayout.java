/*
 * Swaps the default label of each tab added through this overload for a single-line, centered
 * TextView whose text color comes from a color state list, so the label color follows the tab's
 * selected state.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import resources.ColorResources;

public class SSZTabLayout extends TabLayout {

    public SSZTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // The view is built fresh on each call from the tab's current text, so text changed on the
        // tab after it is added does not reach this label.
        TextView tv = new TextView(getContext());
        tv.setText(tab.getText());
        tv.setSingleLine();
        tv.setTextColor(getResources().getColorStateList(ColorResources.tab_text_color));
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);

        // Selection is set on the label before the tab is inserted, so a tab added as selected
        // shows its selected color from the start.
        tv.setSelected(setSelected);
        tab.setCustomView(tv);

        // The custom view is attached before the superclass inserts the tab, so the tab is laid
        // out with this label rather than the default one.
        super.addTab(tab, position, setSelected);
    }
}

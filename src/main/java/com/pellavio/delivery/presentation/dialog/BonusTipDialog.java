package com.pellavio.delivery.presentation.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

/** A tip of the company bonus: a title and the tip's text, padded by the margin given. */
public final class BonusTipDialog {

    private final AlertDialog dialog;

    public BonusTipDialog(Activity activity, String title, CharSequence content, float margin) {
        TextView text = new TextView(activity);
        int padding = (int) margin;
        text.setPadding(padding, padding, padding, padding);
        text.setText(content);
        dialog = new AlertDialog.Builder(activity).setTitle(title).setView(text)
                .setPositiveButton(android.R.string.ok, null).create();
    }

    public void show() {
        dialog.show();
    }
}

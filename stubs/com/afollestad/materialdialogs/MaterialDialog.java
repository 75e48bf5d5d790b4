package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for material-dialogs' MaterialDialog (com.afollestad.material-dialogs). The code uses
 * the 0.9.x Builder API; the only 0.9.x releases that are served are built on the old support
 * library, which this AndroidX build can't link, and later releases dropped the Builder. This is a
 * plain dialog with the Builder members the app calls: a title, a content text, a positive and a
 * negative button (each shown only when given a text) whose presses reach the ButtonCallback and
 * then dismiss the dialog.
 */
public class MaterialDialog extends Dialog {

    public final Builder builder;
    public final TextView titleView;
    public final TextView contentView;
    public final Button positiveButton;
    public final Button negativeButton;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad / 2);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(builder.title);
        titleView.setVisibility(builder.title == null ? TextView.GONE : TextView.VISIBLE);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setTextColor(builder.contentColor);
        contentView.setText(builder.content);
        contentView.setVisibility(builder.content == null ? TextView.GONE : TextView.VISIBLE);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        negativeButton = addButton(context, buttons, builder.negativeText, builder.negativeColor, false);
        positiveButton = addButton(context, buttons, builder.positiveText, builder.positiveColor, true);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private Button addButton(Context context, LinearLayout parent, CharSequence text, int color,
                             final boolean positive) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setVisibility(text == null ? Button.GONE : Button.VISIBLE);
        button.setOnClickListener(v -> {
            if (builder.callback != null) {
                if (positive) {
                    builder.callback.onPositive(MaterialDialog.this);
                } else {
                    builder.callback.onNegative(MaterialDialog.this);
                }
            }
            dismiss();
        });
        parent.addView(button);
        return button;
    }

    /** Receives the button presses; both do nothing unless overridden. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int positiveColor = 0xFF009688;
        protected int negativeColor = 0xFF009688;
        protected int contentColor = 0xFF555555;
        protected boolean cancelable = true;
        protected ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}

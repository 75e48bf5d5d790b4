package com.pellavio.delivery.presentation.view.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A field for an amount of money; its value is the number typed, its separators aside. */
public class FdMoneyEditText extends AppCompatEditText {

    public FdMoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The amount typed (0 when none). */
    public long getValue() {
        String digits = getText() == null ? "" : getText().toString().replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}

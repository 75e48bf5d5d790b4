package com.pellavio.delivery.presentation.view.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An amount of money typed in whole units; its digits are its value. */
public class FdMoneyEditText extends AppCompatEditText {

    public FdMoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The typed amount (0 when empty). */
    public long getValue() {
        String digits = String.valueOf(getText()).replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}

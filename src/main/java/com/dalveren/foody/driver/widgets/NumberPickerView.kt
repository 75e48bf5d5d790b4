package com.dalveren.foody.driver.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText
import android.widget.NumberPicker

/**
 * The number wheel of the date pickers: the platform NumberPicker, with the value listener and the
 * text typeface that the pickers set.
 */
class NumberPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs) {

    interface OnValueChangeListener {
        fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int)
    }

    fun setOnValueChangedListener(listener: OnValueChangeListener) {
        setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, oldVal, newVal ->
            listener.onValueChange(this, oldVal, newVal)
        })
    }

    fun setContentTextTypeface(typeface: Typeface?) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? EditText)?.typeface = typeface
        }
    }
}

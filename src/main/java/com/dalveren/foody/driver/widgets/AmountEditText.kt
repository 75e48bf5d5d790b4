package com.dalveren.foody.driver.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.dialog.Callback2
import font.FontLoader

/**
 * Amount input. The raw text is the digits the user typed; with auto-format on, the field shows
 * them grouped from the right by [groupCount] digits with [separator] between the groups, e.g.
 * "1234567" shows as "1,234,567". [maxLength] bounds the raw digits, not the shown text.
 */
class AmountEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var separator = ','
    private var groupCount = 3
    private var maxLength = Int.MAX_VALUE
    private var autoFormat = true
    private var formatting = false
    private var innerTextChangedListener: Callback2? = null
    private var eventCounter = 0

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (formatting) return
                reformat(s?.toString().orEmpty(), false)
                innerTextChangedListener?.onComplete()
            }
        })
    }

    /** Numbers the change events sent to React Native, so JS can order them. */
    fun incrementAndGetEventCounter(): Int = ++eventCounter

    /** The text without separators. */
    fun getRawText(): String = text?.toString().orEmpty().replace(separator.toString(), "")

    fun setSeparator(separator: Char) {
        this.separator = separator
    }

    /** The country's digit grouping: Vietnam and Indonesia group with '.', others with ','. */
    fun setCountry(country: String) {
        setSeparator(if (country.uppercase() in setOf("VN", "ID")) '.' else ',')
    }

    fun setGroupCount(groupCount: Int) {
        // A group needs at least one digit.
        if (groupCount > 0) this.groupCount = groupCount
    }

    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    fun setAutoFormat(autoFormat: Boolean) {
        this.autoFormat = autoFormat
    }

    fun setInnerTextChangedListener(listener: Callback2?) {
        innerTextChangedListener = listener
    }

    /**
     * Shows [amount]; [alwaysFormat] groups it even when auto-format is off.
     */
    fun setAmount(amount: String, alwaysFormat: Boolean) {
        reformat(amount, alwaysFormat)
        innerTextChangedListener?.onComplete()
    }

    /** [fontFamily] is a font style as the roboto widgets take it. */
    fun setTypeface(fontFamily: Int) {
        FontLoader.setTypefaceStyle(this, fontFamily)
    }

    private fun reformat(shown: String, alwaysFormat: Boolean) {
        var raw = shown.replace(separator.toString(), "")
        if (raw.length > maxLength) raw = raw.substring(0, maxLength)
        val target = if (autoFormat || alwaysFormat) group(raw) else raw
        if (target == shown) return
        formatting = true
        try {
            setText(target)
            setSelection(target.length)
        } finally {
            formatting = false
        }
    }

    private fun group(raw: String): String {
        // Only a plain run of digits is grouped; anything else (a sign, a decimal point) is left
        // as typed.
        if (raw.isEmpty() || !raw.all { it.isDigit() }) return raw
        val sb = StringBuilder()
        val head = raw.length % groupCount
        for ((index, c) in raw.withIndex()) {
            if (index > 0 && (index - head) % groupCount == 0) sb.append(separator)
            sb.append(c)
        }
        return sb.toString()
    }
}

/*
 * A ConstraintLayout composite that shows a title, an editable text field, an optional arrow and
 * click overlay, and an error line, all inflated from one layout. Init reads the title, hint and
 * clickable flag from styled attributes, inflates the children, and attaches a text watcher and a
 * click handler that each get this view. Child views are looked up by id once and then kept in a
 * map. setValid stores the rejected text so later edits can be detected through isContentChanged
 * and hasChangedInput.
 */
package com.pellavio.delivery.presentation.view

import android.content.Context
import android.content.res.TypedArray
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import base.module.core.FdInputInfoAttrs
import base.module.core.presentation.view.FdInputInfoClickHandler
import base.module.core.presentation.view.FdInputInfoTextWatcher
import vn.foody.delivery.R

class FdInputInfoView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    interface FdInputInfoCallback {
        fun onInputClick(view: FdInputInfoView)
    }

    /**
     * Created on first lookup; a stored null counts as missing to the ?: operator, so a failed
     * lookup runs again on every call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var validContent: String? = null

    var callback: FdInputInfoCallback? = null
    var errMsg: String? = null

    /**
     * The getter trims but the setter writes the raw value, so setting " ab " reads back as "ab".
     */
    var content: String
        get() = etContent.text.toString().trim()
        set(value) {
            etContent.setText(value)
        }
    val title: CharSequence
        get() = tvTitle.text
    /**
     * Checks the untrimmed text, so "   " counts as content even though content returns "".
     */
    val hasContent: Boolean
        get() = !etContent.text.isNullOrEmpty()
    val hasChangedInput: Boolean
        get() = hasContent && isContentChanged

    /**
     * After setValid(true) this is true for any text, because validContent is null; after
     * setValid(false) it stays false until the text differs from the stored value.
     */
    val isContentChanged: Boolean
        get() = validContent != content

    private var textWatcher: TextWatcher? = null

    /**
     * If the id is missing, the cast of the null lookup result throws.
     */
    private val tvTitle: TextView
        get() = findCachedView(R.id.tvTitle) as TextView
    private val etContent: EditText
        get() = findCachedView(R.id.etContent) as EditText
    private val ivArrow: ImageView
        get() = findCachedView(R.id.ivArrow) as AppCompatImageView
    private val layoutClick: View
        get() = findCachedView(R.id.layoutClick) as View
    private val tvErrMsg: TextView
        get() = findCachedView(R.id.tvErrMsg) as TextView

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, FdInputInfoAttrs.FdInputInfoView)

        // styleable index 2 is the title, index 0 the hint
        val strTitle = typedArray.getString(2) ?: ""

        val strHint = typedArray.getString(0) ?: ""

        val isClickable = typedArray
            .getBoolean(1, false)

        // All three attributes are read before recycling, because the array cannot be used
        // afterward.
        typedArray.recycle()

        // Must run before the accessors below, since findCachedView searches this view's children.
        inflate(context, R.layout.fd_view_input_info, this)

        tvTitle.text = strTitle
        etContent.hint = strHint
        etContent.addTextChangedListener(FdInputInfoTextWatcher(this@FdInputInfoView))
        layoutClick.setOnClickListener(FdInputInfoClickHandler(this@FdInputInfoView))
        // In clickable mode the field is disabled, so taps reach the click handler through the
        // overlay instead of editing.
        if (isClickable) {
            etContent.isEnabled = false
            ivArrow.visibility = View.VISIBLE
            layoutClick.visibility = View.VISIBLE
        } else {
            etContent.isEnabled = true
            ivArrow.visibility = View.GONE
            layoutClick.visibility = View.GONE
        }
    }

    fun showValidation(isValid: Boolean) {
        if (isValid) {
            etContent.setTextColor(ContextCompat.getColor(context, R.color.fd_text_title))
            tvErrMsg.visibility = View.GONE
        } else {
            etContent.setTextColor(ContextCompat.getColor(context, R.color.fd_error))
            // The error line is shown only for a non-blank errMsg; otherwise its visibility is
            // left unchanged.
            errMsg?.let {
                if (!it.isBlank()) {
                    tvErrMsg.visibility = View.VISIBLE
                    tvErrMsg.text = it
                }
            }
        }
    }

    fun setInputType(type: Int) {
        etContent.inputType = type
    }

    fun setMaxLength(length: Int) {
        // Replaces every existing filter on the field with this single length limit.
        etContent.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    fun setTextWatcher(textWatcher: TextWatcher) {
        this.textWatcher = textWatcher
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        return viewCache?.get(id) ?: findViewById<View>(id).also {
            viewCache?.set(id, it)
        }
    }

    fun setValid(valid: Boolean) {
        validContent = if (valid) null else content

        showValidation(valid)
    }
}

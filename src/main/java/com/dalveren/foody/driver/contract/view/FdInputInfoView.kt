/*
 * Builds a form row with a title, an edit field, an error line and a click overlay, configured
 * once from XML attributes when the view is constructed. With readOnly the field is disabled and
 * the overlay is shown, and taps on it go to callback. Calling setValid(false) saves the current
 * trimmed content and shows the error color, plus errMsg if it was set beforehand. The internal
 * text watcher then checks the text on every edit and clears the error as soon as the text differs
 * from the saved value. A watcher passed to setTextWatcher receives every event, and its
 * afterTextChanged runs after that check.
 */
package com.dalveren.foody.driver.contract.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.debug.AppContextHolder
import app.databinding3.InputInfoBinding
import vn.foody.delivery.R

class FdInputInfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var binding: InputInfoBinding
    private var lastInvalidContent: String? = null
    var errMsg: String? = null

    private var textWatcher: TextWatcher? = null

    init {
        initView(context, attrs)
    }

    fun initView(context: Context, attrs: AttributeSet?) {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // read custom attributes
        val array = context.obtainStyledAttributes(attrs, R.styleable.FdInputInfoView)
        // Missing title or hint attributes become empty strings, so the bound views always get
        // non-null text.
        val title = array.getString(R.styleable.FdInputInfoView_title) ?: ""
        val hint = array.getString(R.styleable.FdInputInfoView_contentHint) ?: ""
        val readOnly = array.getBoolean(R.styleable.FdInputInfoView_readOnly, false)
        // Every attribute is read before recycling the typed array, because it must not be used
        // afterwards.
        array.recycle()

        binding = InputInfoBinding.inflate(LayoutInflater.from(context), this)
        binding.tvTitle.text = title
        binding.etContent.hint = hint
        // This one registered watcher forwards to the swappable textWatcher field, so
        // setTextWatcher can replace the external watcher without touching the EditText's
        // listeners.
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textWatcher?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                // once content was marked invalid, it becomes valid again as soon as it differs
                lastInvalidContent?.let {
                    // The saved value is never cleared here, so validity follows the text. If the
                    // view was marked invalid at "abc", typing "abcd" restores the normal color,
                    // and deleting back to "abc" (or typing "abc ", which trims to "abc") shows
                    // the error again.
                    updateValidity(isContentChanged())
                }
                textWatcher?.afterTextChanged(s)
            }

        })

        // The listener is always attached, but it can only fire in readOnly mode because the
        // overlay is hidden otherwise.
        binding.clickLayout.setOnClickListener { callback?.onInputClick(this@FdInputInfoView) }
        if (readOnly) {
            binding.etContent.isEnabled = false
            binding.ivArrow.visibility = VISIBLE
            binding.clickLayout.visibility = VISIBLE
        } else {
            binding.etContent.isEnabled = true
            binding.ivArrow.visibility = GONE
            binding.clickLayout.visibility = GONE
        }
    }

    var callback: OnInputClickListener? = null

    interface OnInputClickListener {
        fun onInputClick(view: FdInputInfoView)
    }

    /**
     * Reading trims whitespace while writing stores the value as given. Setting the value fires
     * the text watchers like typing does.
     */
    var content: String
        get() = binding.etContent.text.toString().trim()
        set(value) {
            binding.etContent.setText(value)
        }

    val title: CharSequence
        get() = binding.tvTitle.text

    /**
     * Checks the raw, untrimmed text, so whitespace-only input counts here even though content
     * returns "".
     */
    fun hasContent(): Boolean {
        if (binding.etContent.text.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * Returns true when no invalid value was saved. Otherwise compares the saved value with the
     * current trimmed content.
     */
    fun isContentChanged(): Boolean {
        val lastInvalidContent = lastInvalidContent
        if (lastInvalidContent != null) {
            return lastInvalidContent != content
        }
        return true
    }


    /**
     * If errMsg is null or blank when marking invalid, only the text color changes and the
     * visibility of tvErrMsg is left as it was.
     */
    private fun updateValidity(isValid: Boolean) {
        if (isValid) {
            binding.etContent.setTextColor(
                AppContextHolder.accessors.requireContext().resources.getColor(R.color.title))
            binding.tvErrMsg.visibility = View.GONE
        } else {
            binding.etContent.setTextColor(
                AppContextHolder.accessors.requireContext().resources.getColor(R.color.error))
            errMsg?.let {
                if (it.isNotBlank()) {
                    binding.tvErrMsg.visibility = View.VISIBLE
                    binding.tvErrMsg.text = errMsg
                }
            }
        }
    }

    fun setInputType(type: Int) {
        binding.etContent.inputType = type
    }

    fun setMaxLength(length: Int) {
        // Replaces every existing input filter with this single length limit.
        binding.etContent.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    fun setTextWatcher(textWatcher: TextWatcher) {
        this.textWatcher = textWatcher
    }

    /**
     * Marking invalid saves the content so that later edits can be compared against it. Marking
     * valid drops the saved value, which stops the re-checking in afterTextChanged.
     */
    fun setValid(valid: Boolean) {
        lastInvalidContent = if (valid) {
            null
        } else {
            content
        }
        updateValidity(valid)
    }
}

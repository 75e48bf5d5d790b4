/*
 * A RelativeLayout that inflates an amount-entry layout holding an AmountEditText (et_amount) and
 * a prefix RobotoTextView (tv_edit_prefix), and passes each setter's value on to one of those
 * children. Children are looked up by id on every call, and the setters skip silently through safe
 * calls when a child is missing. Text-changed callbacks from the edit text, typeface changes and
 * prefix typeface changes call requestLayout. This class overrides requestLayout to post a manual
 * re-measure that places each child at the left or right edge, according to textAlign.
 */
package app.amountinput

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import app.dialog.Callback2
import com.dalveren.android.base.common.parseColorSafely
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.react.viewmanager.edittext.FontFamily
import com.dalveren.foody.driver.react.viewmanager.edittext.TextAlign
import com.dalveren.foody.driver.widgets.AmountEditText
import app.databinding.ViewIds
import vn.foody.delivery.R

class AmountEditView : RelativeLayout {

    /**
     * Only layoutChildren reads this; setTextAlign just stores it, so a new side shows up the next
     * time requestLayout runs.
     */
    @JvmField
    var textAlign: TextAlign = TextAlign.LEFT

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    fun inflateLayout() {
        inflate(context, R.layout.amount_edit_text_layout, this)
        // As the amount text changes width, this re-runs the posted layoutChildren so the edit
        // text stays pinned to the chosen edge.
        findViewById<AmountEditText>(ViewIds.et_amount)?.setInnerTextChangedListener(object : Callback2 {
            override fun onComplete() {
                this@AmountEditView.requestLayout()
            }
        })
    }

    fun setAmountText(amount: String?, alwaysFormat: Boolean) {
        // A null amount leaves the current text as it is.
        amount?.run {
            findViewById<AmountEditText>(ViewIds.et_amount)?.setAmount(this, alwaysFormat)
        }
    }

    fun setEditPadding(left: Int, top: Int, right: Int, bottom: Int) {
        findViewById<AmountEditText>(ViewIds.et_amount)?.setPadding(left, top, right, bottom)
    }

    fun focusAndShowKeyboard() {
        // Unlike the setters, editText has no null check, so this path needs et_amount to be
        // present in the inflated layout.
        this.requestFocus()
        ChatUtils.showSoftInput(editText)
    }

    val editText: AmountEditText
        get() = findViewById(ViewIds.et_amount)

    fun setPrefixText(prefixText: String?) {
        prefixText?.run {
            findViewById<RobotoTextView>(ViewIds.tv_edit_prefix)?.text = this
        }
    }

    /**
     * Both children get the same value, which TextView's textSize setter takes in scaled pixels,
     * so prefix and amount stay the same size.
     */
    fun setFontSize(fontSize: Float) {
        findViewById<RobotoTextView>(ViewIds.tv_edit_prefix)?.let {
            it.textSize = fontSize
        }
        findViewById<AmountEditText>(ViewIds.et_amount)?.textSize = fontSize
    }

    fun setTypeface(fontFamily: Int) {
        findViewById<AmountEditText>(ViewIds.et_amount)?.setTypeface(fontFamily)
        this.requestLayout()
    }

    fun setPlaceHolder(placeHolder: String) {
        findViewById<AmountEditText>(ViewIds.et_amount)?.hint = placeHolder
    }

    fun setPlaceHolderTextColor(placeHolderTextColor: String) {
        // When parseColorSafely yields null, the hint color is left unchanged; setPrefixTextColor
        // below follows the same rule.
        placeHolderTextColor.parseColorSafely()?.run {
            findViewById<AmountEditText>(ViewIds.et_amount)?.setHintTextColor(this)
        }
    }

    fun setPrefixTextColor(prefixTextColor: String) {
        prefixTextColor.parseColorSafely()?.run {
            findViewById<RobotoTextView>(ViewIds.tv_edit_prefix)?.setTextColor(this)
        }
    }

    fun setMaxLength(maxLength: Int) {
        findViewById<AmountEditText>(ViewIds.et_amount)?.setMaxLength(maxLength)
    }

    fun setKeyboardType(keyboardType: Int) {
        findViewById<AmountEditText>(ViewIds.et_amount)?.inputType = keyboardType
    }

    fun setAutoFormat(autoFormat: Int) {
        // Only exactly 1 turns auto-format on; 0, 2 or any other value turns it off.
        findViewById<AmountEditText>(ViewIds.et_amount)?.setAutoFormat(autoFormat == 1)
    }

    fun setGroupCount(groupCount: Int) {
        findViewById<AmountEditText>(ViewIds.et_amount)?.setGroupCount(groupCount)
    }

    fun setSeparator(separator: String?) {
        // Null or empty input is ignored, and only the first character is used, so ", " sets ','.
        if (separator != null && separator.isNotEmpty()) {
            findViewById<AmountEditText>(ViewIds.et_amount)?.setSeparator(separator.toCharArray().first())
        }
    }

    fun setPrefixTextTypeface(prefixTextTypeface: Int) {
        findViewById<RobotoTextView>(ViewIds.tv_edit_prefix)?.let {
            it.applyFontStyle(prefixTextTypeface)
        }
        this.requestLayout()
    }

    /**
     * Posting defers layoutChildren until after the current layout pass, so its placement
     * overrides what RelativeLayout just computed; each call posts one more runnable.
     */
    override fun requestLayout() {
        super.requestLayout()
        this.post {
            layoutChildren(this)
        }
    }

    fun setCountry(country: String?) {
        if(country != null) {
            findViewById<AmountEditText>(ViewIds.et_amount)?.setCountry(country)
        }
    }

    fun setFontFamily(fontFamily: String?) {
        // Names that match none of the four FontFamily values map to FontFamily.UNKNOWN's
        // typeface.
        val typeface = when (fontFamily) {
            FontFamily.LIGHT.value -> FontFamily.LIGHT.typeface
            FontFamily.REGULAR.value -> FontFamily.REGULAR.typeface
            FontFamily.MEDIUM.value -> FontFamily.MEDIUM.typeface
            FontFamily.BOLD.value -> FontFamily.BOLD.typeface
            else -> {
                FontFamily.UNKNOWN.typeface
            }
        }
        // A typeface of -1 leaves the current font untouched instead of calling setTypeface.
        if (typeface != -1) {
            setTypeface(typeface)
        }
    }

    fun setTextAlign(value: String?) {
        // Null or any string other than RIGHT's value gives LEFT.
        this.textAlign = if(value == TextAlign.RIGHT.value) TextAlign.RIGHT else TextAlign.LEFT
    }

    fun setTextColor(value: Int) {
        findViewById<AmountEditText>(ViewIds.et_amount)?.setTextColor(value)
    }

    fun setTextBackgroundColor(value: Int) {
        findViewById<AmountEditText>(ViewIds.et_amount)?.setBackgroundColor(value)
    }

    companion object {

        /**
         * Each child is measured with at most the parent's measured width and exactly its measured
         * height. It is then laid out with its current top kept and its bottom set to its measured
         * height. With RIGHT, a 300px-wide parent and a 120px child, the child spans 180 to 300;
         * with LEFT it spans 0 to 120.
         */
        fun layoutChildren(viewGroup: AmountEditView) {
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                child.measure(
                        View.MeasureSpec.makeMeasureSpec(viewGroup.measuredWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(viewGroup.measuredHeight, View.MeasureSpec.EXACTLY))
                when (viewGroup.textAlign) {
                    TextAlign.RIGHT -> {
                        child.layout(viewGroup.width - child.measuredWidth, child.top, viewGroup.width, child.measuredHeight)
                    }
                    TextAlign.LEFT -> {
                        child.layout(0, child.top, child.measuredWidth, child.measuredHeight)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}

/*
 * Shows text that can fold to a fixed number of lines with an ellipsis and an expand hint, or
 * unfold to full length with an optional collapse hint. setToggleableText stores the raw text,
 * sets needsRemeasure and shows the text unchanged, so the next onMeasure sees the full line
 * count. That onMeasure decides toggleable, sets maxLines for the current state, rebuilds the
 * display text and measures again. toggle notifies listener and then calls expand or collapse,
 * which change maxLines and rebuild from originalText. dispatchTouchEvent lets touches through
 * only on the hint span when no click listener is set.
 */
package com.dalveren.android.widgets.toggleabletextview

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ColorInt
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.widgets.toggleabletextview.state.ToggleState
import app.log3.LogManager.logDebug
import app.res.StringIds
import app.res.StyleableResources
import app.textspan.ToggleableTextSpan
import toggletext.ToggleableTextListener

/**
 * 可展开、收缩的 TextView
 */
class ToggleableTextView : RobotoTextView {

    companion object {
        private const val TAG = "ToggleableTextView"
    }

    /**
     * 默认的回调监听器，没有实现任何逻辑
     */
    private class DefaultListener : ToggleableTextListener

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    /**
     * Attributes are read after the movement method is set; readAttributes also sets maxLines to
     * collapseMaxLine.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initMovementMethod()
        readAttributes(context, attrs)
    }

    /**
     * 是否允许 View 进行展开、收缩（目前仅检测文本行数）
     */
    var toggleable: Boolean = false
        /**
         * Written only in onMeasure, and only on a pass that follows setToggleableText.
         */
        private set

    /**
     * View 展开时是否显示 [toCollapseHint]
     */
    var allowShowCollapseHint: Boolean = false
        private set

    /**
     * 标志位，指示文本已重置，需要在下一次 onMeasure 中重新处理
     */
    private var needsRemeasure: Boolean = false

    /**
     * 省略号，跟在第 [collapseMaxLine] 行点后面
     */
    var ellipsisHint: String = "..."
        private set

    /**
     * 文本最终要截断成多少行
     */
    var collapseMaxLine: Int = 3
        private set

    /**
     * 展开按钮的文本
     */
    var toExpandHint: String = ""
        private set

    /**
     * 缩起按钮的文本
     */
    var toCollapseHint: String = ""
        private set

    /**
     * 展开、收缩按钮的文本颜色
     */
    @ColorInt
    var toggleTextColor = 0x40000000.toInt()
        private set

    /**
     * 当前的 Toggle 状态
     * @see ToggleState
     */
    var toggleState: ToggleState = ToggleState.COLLAPSED
        /**
         * Changed by setToggleableText, expand and collapse; buildDisplayText picks the collapsed
         * or expanded form from it.
         */
        private set

    /**
     * 当前 View 的原始文本内容
     */
    var originalText: CharSequence = ""
        /**
         * Never null: a null text passed to setToggleableText is stored as an empty string.
         */
        private set

    /**
     * 触摸交互的 Span（用来完成 `点 [toExpandHint] or [toCollapseHint] 时进行展开、收缩` 的响应）
     */
    private val touchSpan: ToggleableTextSpan by lazy {
        // Created once and reused, so each rebuilt display text attaches the same span instance to
        // its hint.
        ToggleableTextSpan(this)
    }

    /**
     * 对外回调
     */
    var listener: ToggleableTextListener = DefaultListener()

    /**
     * 初始化 [LinkMovementMethod]
     *
     * 这样即使 View 本身没有 clickable，也可以受理 [ToggleableTextSpan] 的点击事件。
     *
     * @see TextView.setMovementMethod
     * @see TextView.onTouchEvent
     * @see LinkMovementMethod.onTouchEvent
     */
    private fun initMovementMethod() {
        // With this movement method, a touch on a clickable span such as ToggleableTextSpan
        // triggers that span.
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 读取我模块特有的 attributes
     */
    fun readAttributes(
        context: Context,
        attrs: AttributeSet?
    ) {
        // Without attributes the defaults stay and maxLines is not changed here.
        if (attrs == null) return

        val array: TypedArray =
            context.obtainStyledAttributes(attrs, StyleableResources.ToggleableTextView)

        collapseMaxLine =
            array.getInt(StyleableResources.ToggleableTextView_collapseMaxLine, 3)
        // Falls back to the string resource when the attribute is absent.
        toExpandHint =
            array.getString(StyleableResources.ToggleableTextView_toExpandHint)
                ?: context.getString(StringIds.toggleable_textview_expand_hint)
        toCollapseHint =
            array.getString(StyleableResources.ToggleableTextView_toCollapseHint)
                ?: context.getString(StringIds.toggleable_textview_collapse_hint)
        allowShowCollapseHint =
            array.getBoolean(StyleableResources.ToggleableTextView_allowToCollapse, false)
        ellipsisHint =
            array.getString(StyleableResources.ToggleableTextView_ellipsisHint) ?: "..."
        toggleTextColor =
            array.getColor(StyleableResources.ToggleableTextView_toggleTextColor, 0x40000000.toInt())

        // Recycled only after every value has been read, since the array cannot be read once
        // recycled.
        array.recycle()

        // 将原生属性：maxLine 设置为我们需要的初始显示的状态。
        maxLines = collapseMaxLine
    }

    /**
     * 根据 [newText] 和 [newState] 重置 View 的内容和状态
     */
    fun setToggleableText(
        newText: CharSequence?,
        newState: ToggleState
    ) {
        // Text equal to the stored text is skipped, so an empty text on a fresh view does nothing,
        // while null still goes on because null does not equal the initial empty string.
        if (newText == originalText) {
            logDebug(TAG) {
                "setToggleableText() >>> skip due to same text"
            }
            return // 相同内容不需要重新处理
        }

        // 重置状态，并标记需要重新测量
        originalText = newText ?: ""
        toggleState = newState
        // While this flag is set, buildDisplayText returns the raw text, so the first measure
        // counts the lines of the full, unmodified text.
        needsRemeasure = true

        // 构建并设置内部处理后的文本
        setToggleableTextInternal(newText)
    }

    /**
     * 返回折叠后的 [SpannableString]
     */
    private fun computeNewSpannableStringForCollapse(originalText: CharSequence): CharSequence {

        // Text that fits within collapseMaxLine lines gets no ellipsis and no expand hint.
        if (layout.lineCount <= collapseMaxLine) {
            // 没超过 collapseMaxLine 行，返回原来的文本。
            return originalText
        }

        // 截取第 collapseMaxLine 行点后面的
        var endPosition = layout.getLineEnd(collapseMaxLine - 1) // 结束点，即第 collapseMaxLine 行的末尾
        // Line indexes are zero-based, so with collapseMaxLine 3 this is line index 2;
        // collapseMaxLine must be at least 1.
        val startPosition = layout.getLineStart(collapseMaxLine - 1) // 起始点，即第 collapseMaxLine 行的开头

        val suffixHint = "$ellipsisHint$toExpandHint"
        // 计算出 suffixHint 的宽度
        val suffixHintWidth = paint.measureText(suffixHint)
        // Drops one character at a time from the end of the last kept line until the suffix fits
        // in the freed width; for example, a 300px layout, a 290px line and a 40px suffix keep
        // trimming until the line is at most 260px wide.
        while (true) {
            // 循环截取，每次往前截取一个 text，直到剩余的文本宽度足够展示 suffixHint
            val restWidth =
                layout.width - paint.measureText(originalText.subSequence(startPosition, endPosition).toString())
            // The start-of-line check ends the loop even when the suffix cannot fit, leaving that
            // line empty before the suffix.
            if (restWidth >= suffixHintWidth || endPosition <= startPosition) {
                break
            }
            endPosition--
        }

        // The prefix is cut from the text now in the layout; it matches the start of originalText
        // up to endPosition.
        val truncatedText = layout.text.subSequence(
            0,
            endPosition
        )

        // The span covers only the expand hint and not the ellipsis; for "abc...More" it runs from
        // length minus 4 to length.
        val revisedSpannableText = SpannableStringBuilder(truncatedText)
            .append(suffixHint)
            .apply {
                // 加上 ToggleableTextSpan
                setSpan(
                    touchSpan,
                    length - toExpandHint.length,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        logDebug(TAG) {
            "computeNewSpannableStringForCollapse() >>> Collapse\n" +
                    "truncatedText=$truncatedText,\n" +
                    "revisedText=$revisedSpannableText,\n" +
                    "truncatedTextLength=${truncatedText.length},\n" +
                    "revisedTextLength=${revisedSpannableText.length}"
        }

        return revisedSpannableText
    }

    /**
     * 返回展开后的 [SpannableString]
     */
    private fun computeNewSpannableStringForExpand(originalText: CharSequence): CharSequence {

        // 不允许收缩，啥也不显示，该展示啥展示啥。
        if (!allowShowCollapseHint) {
            // Without the collapse hint the expanded text carries no touch span, so a touch cannot
            // collapse it.
            return originalText
        }

        // Expand 需要 View 做好测量，不需要做处理。

        val revisedSpannableText = SpannableStringBuilder(originalText)
            .append(toCollapseHint)
            .apply {
                // 加上 ToggleableTextSpan
                setSpan(
                    touchSpan,
                    length - toCollapseHint.length,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        logDebug(TAG) {
            "computeNewSpannableStringForExpand() >>> Expand\n" +
                    "originalText=$originalText,\n" +
                    "revisedText=$revisedSpannableText,\n" +
                    "revisedTextLength=${revisedSpannableText.length}"
        }

        return revisedSpannableText
    }

    /**
     * 没有设置点击监听时，只有点到 [ToggleableTextSpan] 上才继续分发触摸事件，
     * 其余位置的事件不在这里消费。
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        if (event == null) return super.dispatchTouchEvent(null)

        // With no click listener and linksClickable false, every touch is refused and left to the
        // parent.
        if (!hasOnClickListeners() && !linksClickable) {
            return false
        }

        val text = text

        // Turns the touch point into a character offset: subtract total padding, add scroll, find
        // the line from y, then the offset from x.
        if (!hasOnClickListeners() && layout != null && text is Spanned) {
            val x = event.x - totalPaddingLeft + scrollX
            val y = event.y - totalPaddingTop + scrollY
            val line = layout.getLineForVertical(y.toInt())
            val off = layout.getOffsetForHorizontal(line, x)

            val spansAtPoint = text.getSpans(off, off, ToggleableTextSpan::class.java)
            // A touch outside ToggleableTextSpan is not consumed, so it reaches the parent instead
            // of the text view.
            if (spansAtPoint.isEmpty()) {
                return false
            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * 按照 toggleState 构建处理后的、展示的 Text。
     */
    private fun setToggleableTextInternal(
        originalText: CharSequence?,
    ) {
        setText(buildDisplayText(originalText))
    }

    /**
     * 按照 [toggleState] 构建最终展示的文本
     */
    private fun buildDisplayText(text: CharSequence?): CharSequence? {
        // Null or empty text has nothing to fold and is returned as is.
        if (text.isNullOrEmpty()) {
            return text
        }
        // Without a layout the line count is unknown, so the raw text is shown until the view has
        // been measured.
        if (layout != null && paint != null) {
            // 等待 onMeasure 中重新处理，这里先原样返回
            if (needsRemeasure) {
                return text
            }
            return when (toggleState) {
                ToggleState.COLLAPSED -> computeNewSpannableStringForCollapse(text)
                ToggleState.EXPANDED -> computeNewSpannableStringForExpand(text)
            }
        }
        return text
    }

    /**
     * 在 [setToggleableText] 之后的首次测量中决定 [toggleable]
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 先进行常规测量以获取真实行数
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 仅在 setToggleableText 之后的测量中设置 toggleable 状态
        if (needsRemeasure) {

            // Cleared first so the rebuild below, and any later expand or collapse, builds the
            // processed text instead of returning the raw text.
            needsRemeasure = false

            // This is based on the first measure pass; with collapseMaxLine 3, only a text of more
            // than three lines counts as toggleable.
            toggleable = lineCount > collapseMaxLine

            // Expanded text gets no line limit; collapsed text is capped at collapseMaxLine.
            maxLines = if (toggleState == ToggleState.COLLAPSED) {
                collapseMaxLine
            } else {
                Int.MAX_VALUE
            }
            // The text is rebuilt from the first pass's layout, and the second measure sizes the
            // view for the changed text.
            setToggleableTextInternal(originalText) // 同步设置新文本内容
            super.onMeasure(widthMeasureSpec, heightMeasureSpec) // 再次测量
        }
    }

    /**
     * 处理 collapse 的逻辑。
     */
    fun collapse() {
        // Ignored while a new text waits for its first measure, so the state cannot change before
        // toggleable is known.
        if (toggleState == ToggleState.EXPANDED && !needsRemeasure) {
            toggleState = ToggleState.COLLAPSED

            maxLines = collapseMaxLine
            setToggleableTextInternal(originalText)
        }
    }

    /**
     * 处理 expand 的逻辑。
     */
    fun expand() {
        if (toggleState == ToggleState.COLLAPSED && !needsRemeasure) {
            toggleState = ToggleState.EXPANDED

            maxLines = Integer.MAX_VALUE
            setToggleableTextInternal(originalText)
        }
    }

    /**
     * 在展开、收缩之间切换，并通知 [listener]
     */
    fun toggle() {

        logDebug(TAG) { "toggle() >>> before toggleState=$toggleState" }

        // The listener is called before the state changes, so it still sees the old toggleState.
        when (toggleState) {
            ToggleState.COLLAPSED -> {
                listener.expand(this)
                expand()
            }
            ToggleState.EXPANDED -> {
                listener.collapse(this)
                collapse()
            }
        }
    }
}

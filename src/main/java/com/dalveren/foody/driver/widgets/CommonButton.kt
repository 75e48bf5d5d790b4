/*
 * Custom button that inflates common_button_layout into itself and styles it through one current
 * ButtonState: Normal, Pressed, Disabled or Loading. Construction inflates the layout, picks
 * Normal or Disabled from isEnabled, then applies the text and size Type from XML attributes.
 * Touch events, setEnabled and showLoading all go through setState. setState restyles btn_layout,
 * starts or cancels the rotation animator and sets the underlying enabled flag. Window attach and
 * detach keep the animator in step with the Loading state.
 */
package com.dalveren.foody.driver.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalveren.android.base.roboto.widget.RobotoTextView
import app.util.LazyFactory
import app.util.makeGone
import app.util.makeVisible
import vn.foody.delivery.R

class CommonButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Created on first access, so inflation must already have happened because it looks up
     * loading_view. It spins that view a full turn every 1000 ms and restarts until cancelled.
     */
    private val loadingAnimator: Lazy<ObjectAnimator> = LazyFactory.create {
        ObjectAnimator
            .ofFloat(findViewById<ImageView>(R.id.loading_view), "rotation", 0f, 360f)
            .apply {
                duration = 1000
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
            }
    }

    private var state: ButtonState = NormalState

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.common_button_layout, this, true)
        // Inflation has to come first, because setState looks up btn_layout and touches the
        // animator, which looks up loading_view.
        setState(if (isEnabled) NormalState else DisabledState)

        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.CommonButton)
            findViewById<RobotoTextView>(R.id.btn_text).text = attributes.getString(
                0
            )
            // A missing attribute falls back to H32's ordinal, giving a full-width, 32 dp high
            // button.
            val btnTypeRawVal = attributes.getInt(
                1,
                Type.H32.ordinal
            )
            // A raw value of 3 maps to W148H40. A value matching no Type ordinal throws
            // IllegalArgumentException from the constructor.
            val style = getTypeByOrdinal(btnTypeRawVal)
            setLayoutByStyle(style)
            attributes.recycle()
        }
    }

    private fun getTypeByOrdinal(btnTypeRawVal: Int): Type = when (btnTypeRawVal) {
        Type.H32.ordinal -> Type.H32
        Type.H40.ordinal -> Type.H40
        Type.W64H32.ordinal -> Type.W64H32
        Type.W148H40.ordinal -> Type.W148H40
        Type.H48.ordinal -> Type.H48
        Type.W164H48.ordinal -> Type.W164H48
        else -> throw IllegalArgumentException("undefined type:" + btnTypeRawVal)
    }

    /**
     * Clears the FrameLayout's minimum width and height, then sets the text colour, the text size
     * and btn_layout's width and height from the Type.
     */
    private fun setLayoutByStyle(type: Type) {
        minimumWidth = 0
        minimumHeight = 0
        findViewById<RobotoTextView>(R.id.btn_text).setTextColor(resources.getColor(R.color.color_primary_btn_text))
        findViewById<RobotoTextView>(R.id.btn_text).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            getTextSizeByType(type)
        )
        findViewById<LinearLayout>(R.id.btn_layout).layoutParams =
            FrameLayout.LayoutParams(getWidthByType(type), getHeightByType(type))

    }

    private fun getTextSizeByType(type: Type) = when (type) {
        Type.H32, Type.W64H32 -> 14.0f
        Type.H40, Type.W148H40 -> 16.0f
        Type.H48, Type.W164H48 -> 18.0f
    }

    private fun getHeightByType(type: Type) = when (type) {
        Type.H32, Type.W64H32 -> dpToPx(32)
        Type.H40, Type.W148H40 -> dpToPx(40)
        Type.H48, Type.W164H48 -> dpToPx(48)
    }

    /**
     * Width and height pair by suffix. For W148H40 on a density 2.0 screen this gives 296 by 80 px
     * with 16 sp text. H40 keeps the same height and text size but uses MATCH_PARENT width.
     */
    private fun getWidthByType(type: Type) = when (type) {
        Type.W64H32 -> dpToPx(64)
        Type.W148H40 -> dpToPx(148)
        Type.W164H48 -> dpToPx(164)
        Type.H32, Type.H40, Type.H48 -> ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Declaration order matters because getTypeByOrdinal matches the XML integer against these
     * ordinals, with H32 as 0 and W164H48 as 5.
     */
    enum class Type {
        H32, H40, W64H32, W148H40, H48, W164H48
    }

    /**
     * Enabling always moves to Normal, even from Loading, so in this class setEnabled(true) is how
     * a caller ends the loading spin. Disabling moves to Disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setState(if (enabled) NormalState else DisabledState)
    }

    /**
     * Truncates toward zero: 148 dp at density 2.625 is 388.5, which becomes 388 px.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp.toFloat() * density).toInt()
    }

    /**
     * Loading also turns the view's enabled flag off through setState, so the button takes no
     * clicks until setEnabled is called.
     */
    fun showLoading() {
        setState(LoadingState)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detach cancels the animator, so a button still in Loading must restart the spin when it
        // is attached again.
        if (state.isLoading()) {
            loadingAnimator.value.start()
        }
    }

    override fun onDetachedFromWindow() {
        loadingAnimator.value.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Only DOWN, UP and CANCEL change the state. The event still goes to super so that click handling
     * runs.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only Normal allows pressing, so Disabled, Loading and an already pressed button
                // ignore DOWN.
                if (state.canPress()) {
                    setState(PressedState)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (state.canRelease()) {
                    setState(NormalState)
                }
            }
        }

        return super.onTouchEvent(event)
    }

    private fun setState(buttonState: ButtonState) {
        state = buttonState
        val parentLayout = findViewById<LinearLayout>(R.id.btn_layout)
        state.applyStyle(parentLayout)
        if (state.isLoading()) {
            loadingAnimator.value.start()
        } else {
            loadingAnimator.value.cancel()
        }

        // Calls super rather than the override, which would call setState again. Only Normal and
        // Pressed leave the view enabled.
        super.setEnabled(state == NormalState || state == PressedState)
    }

    fun setText(txt: String?) {
        findViewById<RobotoTextView>(R.id.btn_text).text = txt
    }

    /**
     * canPress allows Normal to become Pressed on DOWN, and canRelease allows Pressed to return to
     * Normal on UP or CANCEL.
     */
    sealed class ButtonState {
        /**
         * Receives btn_layout from setState. Each state shows or hides loading_view inside it and
         * sets its background drawable.
         */
        abstract fun applyStyle(rootView: View)
        abstract fun isLoading(): Boolean
        abstract fun canPress(): Boolean
        abstract fun canRelease(): Boolean
    }

    object DisabledState : ButtonState() {
        override fun isLoading(): Boolean = false

        override fun canPress(): Boolean = false

        override fun canRelease(): Boolean = false

        override fun applyStyle(rootView: View) {
            val loadingView = rootView.findViewById<ImageView>(R.id.loading_view)
            loadingView.makeGone()

            rootView.setBackgroundResource(R.drawable.shape_primary_btn_disable)
        }
    }

    object NormalState : ButtonState() {
        override fun isLoading(): Boolean = false

        override fun canPress(): Boolean = true

        override fun canRelease(): Boolean = false

        override fun applyStyle(rootView: View) {
            val loadingView = rootView.findViewById<ImageView>(R.id.loading_view)
            loadingView.makeGone()

            rootView.setBackgroundResource(R.drawable.shape_primary_btn_normal)
        }
    }

    object PressedState : ButtonState() {
        override fun isLoading(): Boolean = false

        override fun canPress(): Boolean = false

        override fun canRelease(): Boolean = true

        override fun applyStyle(rootView: View) {
            val loadingView = rootView.findViewById<ImageView>(R.id.loading_view)
            loadingView.makeGone()

            rootView.setBackgroundResource(R.drawable.shape_primary_btn_pressed)
        }
    }

    /**
     * The only state whose isLoading returns true, so it is the only state in which setState
     * starts the animator and loading_view is shown.
     */
    object LoadingState : ButtonState() {
        override fun isLoading(): Boolean = true

        override fun canPress(): Boolean = false

        override fun canRelease(): Boolean = false

        override fun applyStyle(rootView: View) {
            val loadingView = rootView.findViewById<ImageView>(R.id.loading_view)
            loadingView.makeVisible()

            rootView.setBackgroundResource(R.drawable.shape_primary_btn_loading)
        }
    }
}

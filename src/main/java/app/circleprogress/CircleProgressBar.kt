/*
 * A progress widget that inflates a fixed layout holding a circular progress view, a text label
 * and an icon, then forwards each setter to one of those children, looked up by id on every call.
 * Construction runs applyAttributes with no attribute set, so styled defaults are read once and
 * pushed to the children. The label and the icon share one slot: setText shows the label and hides
 * the icon, while setIconType does the reverse, but only for a type that maps to a drawable. Every
 * lookup is null-safe, so a missing child makes a setter do nothing.
 */
package app.circleprogress

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import app.databinding.CircleProgressStyleable
import app.databinding.ViewIds
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.foody.driver.widgets.circleprogressbar.CircleProgressView
import vn.foody.delivery.R

class CircleProgressBar(context: Context) : FrameLayout(context) {

    private var text: String = ""
    /**
     * Held in pixels, as getDimension returns them, which is why applyAttributes applies it with
     * COMPLEX_UNIT_PX.
     */
    private var textSize: Float = resources.getDimension(R.dimen.sp_12)

    @ColorInt
    private var textColor: Int = resources.getColor(R.color.circle_progress_bar_text_color)

    private var typeface: Int = 2

    private var iconType: Int = 0

    init {
        // With a null attribute set only theme and style defaults are read, and each field's
        // starting value is the fallback for an absent attribute.
        applyAttributes(null, 0)
    }

    fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Inflates the layout into this view on every call; the findViewById lookups below and in
        // the setters only find children after this step.
        inflate(context, R.layout.circle_progress_bar_view, this)
        val a = context.obtainStyledAttributes(
            attrs,
            CircleProgressStyleable.CircleProgressBar,
            defStyle,
            0
        )

        // Indices in the CircleProgressBar styleable: text, text color, text size, typeface, icon type
        text = a.getString(0) ?: ""
        textColor = a.getColor(
            1,
            textColor
        )
        textSize = a.getDimension(
            2,
            textSize
        )
        typeface =
            a.getInt(3, typeface)

        iconType = a.getInt(
            4,
            iconType
        )

        setText(text)
        findViewById<TextView>(ViewIds.tv_circle_bar_text)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        setTextColor(textColor)
        setTypeface(typeface)

        // Runs after setText so that a type with a drawable ends with the icon visible and the
        // label hidden; type 1 does this, type 0 leaves the text shown.
        setIconType(iconType)

        // Recycled only after every read, since the typed array must not be used once recycled.
        a.recycle()
    }

    fun setAnimationDuration(duration: Int) {
        findViewById<CircleProgressView>(ViewIds.circle_view)?.apply {
            setAnimationDuration(duration)
        }
    }

    fun setCircleLineBackColor(color: Int) {
        findViewById<CircleProgressView>(ViewIds.circle_view)?.apply {
            setCircleLineBackColor(color)
        }
    }

    fun setCircleLineCompleteColor(color: Int) {
        findViewById<CircleProgressView>(ViewIds.circle_view)?.apply {
            setCircleLineCompleteColor(color)
        }
    }

    fun setCircleLineFrontColor(color: Int) {
        findViewById<CircleProgressView>(ViewIds.circle_view)?.apply {
            setCircleLineFrontColor(color)
        }
    }

    /**
     * Only type 1 maps to a drawable; every other value gives null.
     */
    fun iconResourceFor(type: Int): Int? =
        if (type == 1) R.drawable.icon_incentives_success else null

    fun setIconType(iconType: Int) {
        // For a type with no drawable nothing changes, so an icon that is already shown stays
        // visible.
        iconResourceFor(iconType)?.let { iconRes ->
            findViewById<ImageView>(ViewIds.iv_circle_bar_icon)?.visibility = View.VISIBLE

            findViewById<TextView>(ViewIds.tv_circle_bar_text)?.visibility = View.INVISIBLE

            findViewById<ImageView>(ViewIds.iv_circle_bar_icon)?.setImageResource(iconRes)
        }
    }

    fun setProgress(progress: Int) {
        findViewById<CircleProgressView>(ViewIds.circle_view)?.apply {
            setProgress(progress)
        }
    }

    fun setStrokeWidth(width: Float) {
        findViewById<CircleProgressView>(ViewIds.circle_view)?.apply {
            setStrokeWidth(width)
        }
    }

    fun setText(text: String) {
        findViewById<TextView>(ViewIds.tv_circle_bar_text)?.apply {
            setText(text)
        }
        findViewById<TextView>(ViewIds.tv_circle_bar_text)?.visibility = View.VISIBLE

        findViewById<ImageView>(ViewIds.iv_circle_bar_icon)?.visibility = View.INVISIBLE
    }

    fun setTextColor(@ColorInt color: Int) {
        // Looked up as RobotoTextView, so the view with this id is expected to be that class.
        findViewById<RobotoTextView>(ViewIds.tv_circle_bar_text)?.apply {
            setTextColor(color)
        }
    }

    fun setTextSize(size: Float) {
        findViewById<TextView>(ViewIds.tv_circle_bar_text)?.apply {
            // TextView.setTextSize(float) treats the value as scaled pixels, unlike the pixel size
            // set in applyAttributes.
            setTextSize(size)
        }
    }

    fun setTypeface(style: Int) {
        findViewById<RobotoTextView>(ViewIds.tv_circle_bar_text)?.applyFontStyle(style)
    }
}

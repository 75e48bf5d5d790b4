/*
 * Draws a horizontal stacked-bar chart for a React Native host: an optional header row with left
 * and right labels, then one bar per item. Each bar is split into colored segments whose widths
 * are fractions of the space left between the item labels. setData builds the text layouts,
 * measures the widest item labels and reports the total content height to React's UIManagerModule.
 * onDraw reads those cached sizes, so it depends on setData having run first. Each ItemData lazily
 * builds and keeps its own label layouts and color drawables.
 */
package com.dalveren.foody.driver.widgets.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import driver.chart.TextLayoutMeasurer
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.dalveren.android.base.roboto.RobotoFontConfig
import com.dalveren.android.foody.kit.ui.DisplayHelper
import font.FontLoader
import app.log3.LogManager
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import vn.foody.delivery.R

class HorizontalColumnChartView(context: Context) : View(context) {
    /**
     * Widest left label among the items, not counting the header; together with maxRightWidth it
     * sets how much width is left for the bars.
     */
    private var maxLeftWidth: Int = 0
    private var maxRightWidth: Int = 0
    private var barHeight: Int = 0
    /**
     * Height of the header row: the taller of the two header layouts, or 0 when neither header
     * label is present.
     */
    private var labelHeight: Int = 0
    private var labelGap: Int = 0
    private var rowGap: Int = 0
    private var textSize: Int = 0
    private val textColor = 0xff3c3c3c.toInt()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var leftLayout: StaticLayout? = null
    private var rightLayout: StaticLayout? = null

    private var items: List<ItemData> = mutableListOf()

    init {
        initView()
    }

    private fun initView() {
        barHeight = DisplayHelper.dpToPx(this.context, 14)
        rowGap = resources.getDimensionPixelSize(R.dimen.fd_margin_common)
        labelGap = resources.getDimensionPixelSize(R.dimen.fd_margin_common)
        textSize = resources.getDimensionPixelSize(R.dimen.fd_text_size_dp_normal_x)
        textPaint.apply {
            color = textColor
            // The pixel dimension is multiplied by the configured font scale, so the drawn text
            // follows that setting.
            textSize = RobotoFontConfig.getFontScale().value * this@HorizontalColumnChartView.textSize
            typeface = FontLoader.load(this@HorizontalColumnChartView.context, Typeface.BOLD)
        }
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(Color.WHITE)
        setPadding(
            0,
            resources.getDimensionPixelSize(R.dimen.fd_margin_common_large),
            0,
            resources.getDimensionPixelSize(R.dimen.fd_margin_common_large)
        )
    }

    /**
     * Rebuilds the header layouts, normalizes the item weights, measures the label widths and
     * publishes the computed height.
     */
    fun setData(leftText: String?, rightText: String?, data: List<ItemData>) {
        if (leftText.isNullOrEmpty()) {
            leftLayout = null
            labelHeight = 0
        } else {
            leftLayout = TextLayoutMeasurer.createLayout(leftText, textPaint)
            labelHeight = leftLayout?.height ?: 0
        }

        if (rightText.isNullOrEmpty()) {
            rightLayout = null
        } else {
            rightLayout = TextLayoutMeasurer.createLayout(rightText, textPaint)
            // The header height becomes the taller of the left and right header layouts.
            if ((rightLayout?.height ?: 0) > labelHeight) {
                labelHeight = rightLayout?.height ?: 0
            }
        }

        // Only the list is copied. The ItemData objects, and the weights arrays the next loop may
        // change, are still shared with the caller.
        items = data.toMutableList()

        // an all-zero row still gets a minimal first segment
        items.forEach { item ->
            val allZero = item.weights.isNotEmpty() && item.weights.all { it == 0.0 }
            if (allZero) {
                // For example, weights [0, 0] become [0.01, 0], so onDraw draws a 1%-wide first
                // segment.
                item.weights[0] = 0.01
            }
        }

        maxRightWidth = 0
        maxLeftWidth = 0
        // The getters also store each item's layouts, so onDraw reuses them without building them
        // again.
        items.forEach { item ->
            val leftWidth =
                TextLayoutMeasurer.getMaxLineWidth(item.getLeftLayout(textPaint))
                    .toInt()
            if (leftWidth > maxLeftWidth) {
                maxLeftWidth = leftWidth
            }
            val rightWidth =
                TextLayoutMeasurer.getMaxLineWidth(item.getRightLayout(textPaint))
                    .toInt()
            if (rightWidth > maxRightWidth) {
                maxRightWidth = rightWidth
            }
        }

        (context as? ReactContext)?.getNativeModule(UIManagerModule::class.java)?.let { uiManager ->
            val columnHeight = paddingTop + //height top padding
                    (if (labelHeight > 0) {
                        labelHeight + rowGap
                    } else {
                        0
                    }) +
                    (if (data.isEmpty()) {
                        0
                    } else {
                        data.size * barHeight + (data.size - 1) * rowGap
                    }) +
                    paddingBottom //height bottom padding
            uiManager.setViewLocalData(
                id, JsonObject().apply {
                    // The height is stored under this key as view-local data for the React side to
                    // read.
                    addProperty("column_height_key", columnHeight)
                })
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        var x = paddingLeft
        var y = paddingTop
        // Bar width left after the padding, the widest labels and one labelGap on each side that
        // has labels.
        val chartWidth =
            width - paddingLeft - paddingRight - maxLeftWidth - maxRightWidth - (if (maxLeftWidth > 0) labelGap else 0) - (if (maxRightWidth > 0) labelGap else 0)
        leftLayout?.let { layout ->
            canvas.save()
            canvas.translate(x.toFloat(), y.toFloat())
            layout.draw(canvas)
            canvas.restore()
        }
        rightLayout?.let { layout ->
            canvas.save()
            // The right header label is aligned to the right padding edge by its widest line.
            canvas.translate(
                (width - paddingRight - TextLayoutMeasurer
                    .getMaxLineWidth(rightLayout)).toFloat(), y.toFloat()
            )
            layout.draw(canvas)
            canvas.restore()
        }
        y += if (labelHeight > 0) {
            labelHeight + rowGap
        } else {
            0
        }
        items.forEach { item ->
            item.getLeftLayout(textPaint)?.let { layout ->
                canvas.save()
                // The label is centered vertically on the bar.
                canvas.translate(x.toFloat(), y + barHeight / 2f - layout.height / 2f)
                layout.draw(canvas)
                canvas.restore()
            }

            var start = x + maxLeftWidth + if (maxLeftWidth > 0) labelGap else 0
            // Each weight is a fraction of chartWidth, and each segment starts where the previous
            // one ended: with chartWidth 300 and weights 0.5 and 0.3, the segments are 150 px and
            // 90 px, leaving 60 px blank. colors needs at least as many entries as weights,
            // because the drawables are looked up by the weight index.
            item.weights.forEachIndexed { index, d ->
                val drawable = item.getDrawables()[index]
                val end = (d * chartWidth).toInt() + start
                drawable.setBounds(start, y, end, y + barHeight)
                drawable.draw(canvas)
                start = end
            }

            item.getRightLayout(textPaint)?.let { layout ->
                canvas.save()
                canvas.translate(
                    (width - paddingRight - TextLayoutMeasurer
                        .getMaxLineWidth(layout)).toFloat(),
                    y.toFloat() + barHeight / 2f - layout.height / 2f
                )
                layout.draw(canvas)
                canvas.restore()
            }

            x = paddingLeft
            // The next row starts one bar height and one gap lower.
            y += barHeight + rowGap
        }
    }

    /**
     * One bar row, filled from JSON through Gson using the serialized names; weights and colors
     * must be set before any drawing.
     */
    class ItemData {
        @SerializedName("leftLabel")
        var leftLabel: String? = null

        @SerializedName("rightLabel")
        var rightLabel: String? = null

        @SerializedName("weights")
        lateinit var weights: DoubleArray

        @SerializedName("colors")
        lateinit var colors: List<String>
        var leftLayout: StaticLayout? = null
        var rightLayout: StaticLayout? = null
        private var drawables: List<Drawable>? = null

        /**
         * Parses the colors once and reuses the list on later calls. A color that fails to parse
         * is logged as fatal and drawn black.
         */
        fun getDrawables(): List<Drawable> {
            return drawables ?: (colors.map { color ->
                try {
                    ColorDrawable(Color.parseColor(color))
                } catch (e: Exception) {
                    LogManager.logFatal(TAG) { e.message.toString() }
                    ColorDrawable(Color.BLACK)
                }
            }.also { list ->
                drawables = list
            })
        }

        /**
         * Builds the layout with the paint from the first call and keeps it, so later paint
         * changes are not applied. A null or empty label returns null and is not stored.
         */
        fun getLeftLayout(paint: TextPaint): StaticLayout? {
            return leftLayout ?: (leftLabel?.let { label ->
                if (label.isNotEmpty()) {
                    TextLayoutMeasurer.createLayout(label, paint)
                } else {
                    null
                }
            }?.also {
                leftLayout = it
            })
        }

        /**
         * Same caching rule as getLeftLayout, applied to the right label.
         */
        fun getRightLayout(paint: TextPaint): StaticLayout? {
            return rightLayout ?: (rightLabel?.let { label ->
                if (label.isNotEmpty()) {
                    TextLayoutMeasurer.createLayout(label, paint)
                } else {
                    null
                }
            }?.also {
                rightLayout = it
            })
        }
    }

    companion object {
        private const val TAG = "HorizontalColumnChartView"
    }
}

/*
 * Exposes CircleProgressBar to React Native as the native view CircleProgressBar, passing each JS
 * prop to the matching setter on the view. Color props arrive as strings and go through
 * parseColorSafely; a null or unparseable value is skipped, so the view keeps its previous color.
 * Stroke width is converted from dp to pixels before it is applied.
 */
package com.dalveren.foody.driver.react.viewmanager

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.android.base.common.parseColorSafely
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.react.anotation.ReactViewManager
import com.dalveren.react.module.BaseViewManager
import app.circleprogress.CircleProgressBar
import app.debug.AppContextHolder

@ReactViewManager("CircleProgressBar")
@Deprecated("NoUse")
class CircleProgressBarViewManager : BaseViewManager<CircleProgressBar>() {
    @ReactProp(name = "animationDuration")
    fun setAnimationDuration(view: CircleProgressBar, duration: Int) {
        view.setAnimationDuration(duration)
    }

    @ReactProp(name = "iconType")
    fun setIconType(view: CircleProgressBar, iconType: Int?) {
        // A null iconType returns early, so the current icon stays as it is and no default is
        // passed.
        view.setIconType(iconType ?: return)
    }

    @ReactProp(name = "circleLineFrontColor")
    fun setCircleLineFrontColor(view: CircleProgressBar, color: String?) {
        color?.parseColorSafely()?.run {
            view.setCircleLineFrontColor(this)
        }
    }

    @ReactProp(name = "circleLineBackColor")
    fun setCircleLineBackColor(view: CircleProgressBar, color: String?) {
        color?.parseColorSafely()?.run {
            view.setCircleLineBackColor(this)
        }
    }

    @ReactProp(name = "circleLineCompleteColor")
    fun setCircleLineCompleteColor(view: CircleProgressBar, color: String?) {
        color?.parseColorSafely()?.run {
            view.setCircleLineCompleteColor(this)
        }
    }

    @ReactProp(name = "progress")
    fun setProgress(view: CircleProgressBar, progress: Int) {
        view.setProgress(progress)
    }

    @ReactProp(name = "strokeWidth")
    fun setStrokeWidth(view: CircleProgressBar, strokeWidth: Float) {
        // strokeWidth is cut to an Int before the dp-to-px conversion, so 2.7 becomes 2 dp. The
        // conversion uses the app-wide context held by AppContextHolder, not the view's own
        // context.
        view.setStrokeWidth(DisplayHelper.dpToPx(AppContextHolder.accessors.requireContext(), strokeWidth.toInt()).toFloat())
    }

    @ReactProp(name = "text")
    fun setText(view: CircleProgressBar, content: String?) {
        // A null text prop leaves the existing text in place instead of clearing it.
        content?.let {
            view.setText(it)
        }
    }

    @ReactProp(name = "textColor")
    fun setTextColor(view: CircleProgressBar, color: String?) {
        color?.parseColorSafely()?.run {
            view.setTextColor(this)
        }
    }

    @ReactProp(name = "textSize")
    fun setTextSize(view: CircleProgressBar, textSize: Float) {
        // textSize is passed on exactly as received, with no dp conversion, unlike strokeWidth.
        view.setTextSize(textSize)
    }

    @ReactProp(name = "typeface")
    fun setTypeface(view: CircleProgressBar, typeface: Int) {
        view.setTypeface(typeface)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): CircleProgressBar {
        return CircleProgressBar(reactContext)
    }
}

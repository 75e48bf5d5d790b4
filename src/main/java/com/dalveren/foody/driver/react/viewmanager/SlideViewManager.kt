/*
 * Bridges a JS SlideView component to the native SlideView. React props are applied through one
 * setter each, and a single command lets JS animate the slider to a percentage. The slide
 * listener's callbacks become direct events delivered to the view's React tag. getCommandsMap and
 * receiveCommand share the command id 0. getExportedCustomDirectEventTypeConstants registers the
 * event names that the listener built in createViewInstance emits. Color props go through
 * parseColorSafely and are skipped when that yields null.
 */
package com.dalveren.foody.driver.react.viewmanager

import android.graphics.drawable.LayerDrawable
import androidx.core.graphics.drawable.DrawableCompat
import app.layout.LayoutRequestShadowNode
import app.log3.LogManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.android.base.common.parseColorSafely
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.widgets.slideview.CustomSeekBar
import com.dalveren.foody.driver.widgets.slideview.SlideView
import com.dalveren.react.anotation.ReactViewManager
import com.dalveren.react.module.BaseViewManager
import vn.foody.delivery.R
import widget.SlideViewListener

@ReactViewManager("SlideView")
class SlideViewManager : BaseViewManager<SlideView>() {

    companion object {
        const val TAG = "SlideViewManager"
        const val COMMAND_ID_SLIDE_TO_PROGRESS = 0
        const val COMMAND_SLIDE_TO_PROGRESS = "slideToProgress"

        const val EVENT_NAME_ON_SLIDE_SUCCESS = "onSlideSuccess"
        const val EVENT_NAME_ON_SLIDE_FAIL = "onSlideFail"
    }

    /**
     * Reads the first command argument as the target percentage. A missing first element, or one
     * that is not a Double, makes the command return silently without logging.
     */
    private fun slideToProgress(args: ReadableArray?, slideView: SlideView) {
        val finalArgs = args?.toArrayList()
        val progress = finalArgs?.getOrNull(0) as? Double ?: return

        // toInt truncates toward zero before the range check. So 100.9 becomes 100 and is
        // animated, and -0.5 becomes 0 and is accepted, while 101.0 or -1.0 fall to the log
        // branch.
        val progressInt = progress.toInt()
        if (progressInt in 0..100) {
            val slider = slideView.findViewById<CustomSeekBar>(R.id.slide_view_slider)
            slideView.animateProgress(slider, progressInt, null)
        } else {
            LogManager.logDebug(TAG) { "execute command slideToProgress error, because progress is invalidate, progress = $progress" }
        }
    }

    @ReactProp(name = "enableTextAlphaAnim")
    fun enableTextAlphaAnim(view: SlideView, enable: Boolean) {
        view.enableTextAlphaAnim = enable
    }

    /**
     * Pairs the command name with the id that receiveCommand switches on. The two must stay equal,
     * or the command is dropped.
     */
    override fun getCommandsMap(): Map<String, Int> {
        return MapBuilder.of(
            COMMAND_SLIDE_TO_PROGRESS,
            COMMAND_ID_SLIDE_TO_PROGRESS
        )
    }

    /**
     * Registers both event names with JS props of the same names, matching the names emitted by
     * the listener in createViewInstance.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        return MapBuilder
            .of(
                EVENT_NAME_ON_SLIDE_SUCCESS,
                MapBuilder.of("registrationName", "onSlideSuccess"),
                EVENT_NAME_ON_SLIDE_FAIL,
                MapBuilder.of("registrationName", "onSlideFail")
            )
    }

    @ReactProp(name = "disable")
    fun setDisable(view: SlideView, disable: Boolean) {
        // The prop is inverted: disable set to true makes isEnabled false.
        view.isEnabled = !disable
    }

    @ReactProp(name = "height")
    fun setHeight(view: SlideView, height: Int) {
        // If the view has no layout params yet, the prop is ignored. Reassigning the params after
        // changing the height is what makes Android request a new layout.
        val layoutParams = view.layoutParams ?: return
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    @ReactProp(name = "radius")
    fun setRadius(view: SlideView, radius: Int) {
        view.setRadius(radius)
    }

    @ReactProp(name = "reboundLimit")
    fun setReboundLimit(view: SlideView, percent: Float) {
        view.reboundLimit = percent
    }

    @ReactProp(name = "backgroundColor")
    fun setSlideBackgroundColor(view: SlideView, color: String?) {
        // A null string, or one that parseColorSafely turns into null, leaves the current
        // background color untouched. The other color props follow the same rule.
        val colorValue = color?.parseColorSafely() ?: return
        view.setSlideBackgroundColor(colorValue)
    }

    @ReactProp(name = "slideGradientEndColor")
    fun setSlideGradientEndColor(view: SlideView, endColor: String?) {
        val colorEnd = endColor?.parseColorSafely() ?: return
        // Only the end color is passed by name, so this prop and slideGradientStartColor each
        // update one end of the gradient on their own.
        view.setGradientColors(end = colorEnd)
    }

    @ReactProp(name = "slideGradientStartColor")
    fun setSlideGradientStartColor(view: SlideView, startColor: String?) {
        val colorStart = startColor?.parseColorSafely() ?: return
        view.setGradientColors(start = colorStart)
    }

    @ReactProp(name = "sliderThumbColor")
    fun setSliderThumbColor(view: SlideView, color: String?) {
        val colorValue = color?.parseColorSafely() ?: return
        // mutate() gives this arrow its own drawable state, so tinting it does not change other
        // drawables loaded from the same resource.
        val arrow = view.context.resources.getDrawable(R.drawable.icon_slide_view_arrow_orange).mutate()
        val wrappedDrawable = DrawableCompat.wrap(arrow)
        DrawableCompat.setTint(wrappedDrawable, colorValue)

        val layerDrawable =
            view.context.resources.getDrawable(R.drawable.slide_view_thumb) as LayerDrawable
        // The slideIcon layer inside the thumb is replaced by the tinted wrapper of the arrow
        // that was fetched and mutated above.
        layerDrawable.setDrawableByLayerId(R.id.slideIcon, wrappedDrawable)

        // The thumb is loaded from resources and rebuilt on every call, so a later
        // sliderThumbColor value replaces the previous tinted thumb.
        view.setSliderThumb(layerDrawable)
    }

    @ReactProp(name = "isLoading")
    fun setState(view: SlideView, isLoading: Boolean) {
        // Maps the boolean onto the view's two states, and false always restores NORMAL.
        view.state = if (isLoading) SlideView.State.LOADING else SlideView.State.NORMAL
    }

    @ReactProp(name = "subText")
    fun setSubText(view: SlideView, text: String?) {
        view.setSubText(text)
    }

    @ReactProp(name = "subTextColor")
    fun setSubTextColor(view: SlideView, color: String?) {
        val colorValue = color?.parseColorSafely() ?: return
        view.setSubTextColor(colorValue)
    }

    @ReactProp(name = "subTextSize")
    fun setSubTextSize(view: SlideView, size: Float) {
        view.setSubTextSize(size)
    }

    @ReactProp(name = "text")
    fun setText(view: SlideView, text: String?) {
        view.setText(text)
    }

    @ReactProp(name = "textColor")
    fun setTextColor(view: SlideView, color: String?) {
        val colorValue = color?.parseColorSafely() ?: return
        view.setTextColor(colorValue)
    }

    @ReactProp(name = "textSize")
    fun setTextSize(view: SlideView, size: Float) {
        view.setTextSize(size)
    }

    @ReactProp(name = "width")
    fun setWidth(view: SlideView, width: Int) {
        // Same rule as setHeight: without layout params the width is ignored, and reassigning the
        // params triggers a new layout.
        val layoutParams = view.layoutParams ?: return
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    override fun createViewInstance(reactContext: ThemedReactContext): SlideView {
        val view = SlideView(reactContext)

        val slideListener = object : SlideViewListener {
            override fun onSlideEnd(slideView: SlideView) {
                LogManager.logWarning(TAG) { "slideListener.onComplete() >>> $EVENT_NAME_ON_SLIDE_SUCCESS, emit event to RN side" }
                // Each completed slide records the "action_ready_to_work" behavior under
                // "foody_driver_home" before the success event is sent to JS.
                TrackerUtils.trackUserBehavior(
                    "foody_driver_home",
                    operation = "action_ready_to_work",
                )
                reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                    view.id,
                    EVENT_NAME_ON_SLIDE_SUCCESS,
                    Arguments.createMap()
                )
            }

            override fun onSlideStart(slideView: SlideView) {
                reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                    view.id,
                    EVENT_NAME_ON_SLIDE_FAIL,
                    Arguments.createMap()
                )
            }
        }
        // The listener captures reactContext and this view, so its events always go to the React
        // tag of the view created here.
        view.slideListener = slideListener

        return view
    }

    override fun receiveCommand(view: SlideView, commandId: Int, args: ReadableArray?) {
        LogManager.logDebug(TAG) { "receive command : view = $view, commandId = $commandId" }
        // Ids other than COMMAND_ID_SLIDE_TO_PROGRESS match no branch and have no effect beyond
        // the debug log above.
        when (commandId) {
            COMMAND_ID_SLIDE_TO_PROGRESS -> slideToProgress(args, view)
        }
    }

    /**
     * Both overloads return LayoutRequestShadowNode, so either creation path gives the view the
     * same shadow node type.
     */
    override fun createShadowNodeInstance(): LayoutShadowNode {
        return LayoutRequestShadowNode()
    }

    override fun createShadowNodeInstance(context: ReactApplicationContext): LayoutShadowNode {
        return LayoutRequestShadowNode()
    }
}

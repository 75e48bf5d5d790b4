/*
 * Exposes an AmountEditView to React Native as the AmountTextInput component. Prop setters forward
 * JS values to the view, and some of them skip nulls so the current value stays. Named commands
 * map to integer ids, and receiveCommand dispatches on those ids. addEventEmitters listens on the
 * inner editText and sends change, focus, blur and end-editing events back through
 * UIManagerModule's event dispatcher. updateProperties turns padding props from dp into pixels for
 * the edit field, then passes the whole prop map to the base class.
 */
package com.dalveren.foody.driver.react.viewmanager.edittext

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewProps
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.react.anotation.ReactViewManager
import com.dalveren.react.module.BaseViewManager
import app.debug.AppContextHolder
import app.amountinput.AmountEditView
import app.amountinput.BlurEvent
import app.amountinput.EndEditingEvent
import app.amountinput.FocusEvent
import app.amountinput.TextChangeEvent
import app.log3.LogManager

@Deprecated(message = "NoUse")
@ReactViewManager("AmountTextInput")
class AmountEditTextViewManager : BaseViewManager<AmountEditView>() {

    companion object {
        const val TAG = "AmountEditTextViewManager"

        /**
         * These command names are the keys JS uses; getCommandsMap pairs each one with the id
         * below that receiveCommand switches on, so both must change together.
         */
        const val COMMAND_SET_TEXT = "setText"
        const val COMMAND_FOCUS_TEXT = "focus"
        const val COMMAND_BLUR_TEXT = "blur"
        const val COMMAND_CLEAR_TEXT = "clear"

        const val COMMAND_ID_SET_TEXT = 0
        const val COMMAND_ID_FOCUS_TEXT = 1
        const val COMMAND_ID_BLUR_TEXT = 2
        const val COMMAND_ID_CLEAR_TEXT = 3

        /**
         * Only these two keyboardType strings are recognised; setKeyboardType ignores any other
         * value and keeps the current input type.
         */
        const val KEYBOARD_TYPE_NUMBER_PAD = "number-pad"
        const val KEYBOARD_TYPE_DECIMAL_PAD = "decimal-pad"
    }

    @ReactProp(name = "text")
    fun setText(input: AmountEditView, text: String?) {
        // A null text prop leaves the shown amount alone; false is passed where the command path
        // passes its shouldDispatchEvent flag.
        if (text != null) {
            input.setAmountText(text, false)
        }
    }

    @ReactProp(name = "autoFormat")
    fun setAutoFormat(input: AmountEditView, autoFormat: Int) {
        input.setAutoFormat(autoFormat)
    }

    @ReactProp(name = "fontSize")
    fun setFontSize(input: AmountEditView, fontSize: Float) {
        input.setFontSize(fontSize)
    }

    @ReactProp(name = "fontFamily")
    fun setFontFamily(input: AmountEditView, fontFamily: String?) {
        input.setFontFamily(fontFamily)
    }

    @ReactProp(name = "groupCount")
    fun setGroupCount(input: AmountEditView, groupCount: Int) {
        input.setGroupCount(groupCount)
    }

    @ReactProp(name = "keyboardType")
    fun setKeyboardType(input: AmountEditView, keyboardType: String?) {
        if (keyboardType != null) {
            // number-pad gives digits only, while decimal-pad adds TYPE_NUMBER_FLAG_DECIMAL so a
            // decimal point can be typed.
            if (keyboardType == KEYBOARD_TYPE_NUMBER_PAD) {
                input.setKeyboardType(InputType.TYPE_CLASS_NUMBER)
            } else if (keyboardType == KEYBOARD_TYPE_DECIMAL_PAD) {
                input.setKeyboardType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }
        }
    }

    @ReactProp(name = "maxLength")
    fun setMaxLength(input: AmountEditView, maxLength: Int) {
        input.setMaxLength(maxLength)
    }

    @ReactProp(name = "prefix")
    fun setPrefixText(input: AmountEditView, prefixText: String?) {
        input.setPrefixText(prefixText)
    }

    @ReactProp(name = "prefixTextTypeface")
    fun setPrefixTextTypeface(input: AmountEditView, typeface: Int) {
        input.setPrefixTextTypeface(typeface)
    }

    @ReactProp(name = "prefixTextColor")
    fun setPrefixTextColor(input: AmountEditView, colorValue: String?) {
        if (colorValue != null) input.setPrefixTextColor(colorValue)
    }

    @ReactProp(name = "placeholder")
    fun setPlaceHolder(input: AmountEditView, value: String?) {
        if (value != null) input.setPlaceHolder(value)
    }

    @ReactProp(name = "placeholderTextColor")
    fun setPlaceHolderTextColor(input: AmountEditView, color: String?) {
        if (color != null) input.setPlaceHolderTextColor(color)
    }

    @ReactProp(name = "textAlign")
    fun setTextAlign(input: AmountEditView, textAlign: String?) {
        input.setTextAlign(textAlign)
    }

    @ReactProp(name = "typeface")
    fun setTypeface(input: AmountEditView, typeface: Int) {
        input.setTypeface(typeface)
    }

    @ReactProp(name = ViewProps.COLOR, customType = "Color")
    fun setTextColor(input: AmountEditView, color: Int) {
        input.setTextColor(color)
    }

    @ReactProp(name = "backgroundColor")
    fun setBackgroundColor(input: AmountEditView, color: Double) {
        // The colour arrives as a Double and is cut to Int with toInt; it goes to
        // setTextBackgroundColor, not to the view's own background.
        input.setTextBackgroundColor(color.toInt())
    }

    @ReactProp(name = "country")
    fun setCountry(input: AmountEditView, country: String?) {
        if (country != null) {
            input.setCountry(country)
        }
    }

    @ReactProp(name = "separator")
    fun setSeparator(input: AmountEditView, separator: String?) {
        input.setSeparator(separator)
    }

    /**
     * A tap anywhere on the wrapper view focuses the field and shows the keyboard, the same as the
     * focus command.
     */
    override fun createViewInstance(reactContext: ThemedReactContext) = AmountEditView(reactContext).apply {
        setOnClickListener {
            focusAndShowKeyboard()
        }
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: AmountEditView) {

        view.editText.apply {

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // no-op
                }

                // The event carries the editText's full current text, not the changed slice in s,
                // plus a value from incrementAndGetEventCounter; the !! throws if UIManagerModule
                // is not available.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val event = TextChangeEvent(view.id, "$text", incrementAndGetEventCounter())
                    reactContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher.dispatchEvent(event)
                }

                override fun afterTextChanged(s: Editable?) {
                    // Requests a new layout after every edit so the view is measured again for its
                    // new content.
                    view.requestLayout()
                }

            })

            // Gaining focus sends FocusEvent; losing it sends BlurEvent and then EndEditingEvent
            // with the final text, in that order.
            setOnFocusChangeListener { _, hasFocus ->
                val eventDispatcher = reactContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher
                if (hasFocus) {
                    eventDispatcher.dispatchEvent(FocusEvent(view.id))
                } else {
                    eventDispatcher.dispatchEvent(BlurEvent(view.id))
                    eventDispatcher.dispatchEvent(EndEditingEvent(view.id, "$text"))
                }
            }

        }
    }

    /**
     * Maps each direct event name to the JS callback prop of the same name, so onChange, onFocus,
     * onBlur and onEndEditing reach the component's handlers.
     */
    override fun getExportedCustomDirectEventTypeConstants() = MapBuilder.of(
        "onChange",
        MapBuilder.of("registrationName", "onChange"),
        "onFocus",
        MapBuilder.of("registrationName", "onFocus"),
        "onBlur",
        MapBuilder.of("registrationName", "onBlur"),
        "onEndEditing",
        MapBuilder.of("registrationName", "onEndEditing")
    )

    override fun getCommandsMap() = MapBuilder.of(
        COMMAND_SET_TEXT, COMMAND_ID_SET_TEXT,
        COMMAND_FOCUS_TEXT, COMMAND_ID_FOCUS_TEXT,
        COMMAND_BLUR_TEXT, COMMAND_ID_BLUR_TEXT,
        COMMAND_CLEAR_TEXT, COMMAND_ID_CLEAR_TEXT
    )

    /**
     * An id that matches no branch falls through the when, so it is only logged and the view is
     * left unchanged.
     */
    override fun receiveCommand(root: AmountEditView, commandId: Int, args: ReadableArray?) {
        LogManager.logDebug(TAG) {
            "receive command : view = $root, commandId = $commandId"
        }
        when (commandId) {
            COMMAND_ID_FOCUS_TEXT -> {
                root.focusAndShowKeyboard()
            }
            COMMAND_ID_SET_TEXT -> {
                setText(root, args)
            }
            COMMAND_ID_BLUR_TEXT -> {
                root.clearFocus()
            }
            COMMAND_ID_CLEAR_TEXT -> {
                // clear reuses the prop setter with an empty string, so the text is replaced
                // without asking for an event dispatch.
                setText(root, "")
            }
        }
    }

    /**
     * Reads the text from args[0], with null becoming "", and an optional dispatch flag from
     * args[1]; null or empty args do nothing. For example, ["12", true] gives setAmountText("12",
     * true), and ["5"] gives setAmountText("5", false).
     */
    private fun setText(
            input: AmountEditView,
            args: ReadableArray?
    ) {
        if (args == null || args.size() <= 0) return
        val text: String = args.getString(0) ?: ""
        val shouldDispatchEvent: Boolean = if (args.size() > 1) args.getBoolean(1) else false
        input.setAmountText(text, shouldDispatchEvent)
    }

    override fun updateProperties(
            viewToUpdate: AmountEditView,
            props: ReactStylesDiffMap?
    ) {
        val propsMap = props?.toMap()
        if (propsMap != null) {
            // Padding values are read as Double and truncated with toInt before the dp to px step,
            // so 7.5 dp is treated as 7.
            val padding = propsMap["padding"] as? Double
            val paddingLeft = propsMap["paddingLeft"] as? Double
            val paddingTop = propsMap["paddingTop"] as? Double
            val paddingRight = propsMap["paddingRight"] as? Double
            val paddingBottom = propsMap["paddingBottom"] as? Double

            // A uniform padding wins over the per-side values. For example, padding 8 sets
            // dpToPx(8) on all four sides of the edit field, even if paddingLeft is also given.
            if (padding != null) {
                val value = DisplayHelper.dpToPx(AppContextHolder.accessors.requireContext(), padding.toInt())
                viewToUpdate.setEditPadding(value, value, value, value)
            } else {
                // Each missing side falls back to the wrapper view's own padding value, which is
                // already in pixels, so it is not converted again.
                viewToUpdate.setEditPadding(
                    if (paddingLeft != null) DisplayHelper.dpToPx(AppContextHolder.accessors.requireContext(), paddingLeft.toInt()) else viewToUpdate.paddingLeft,
                    if (paddingTop != null) DisplayHelper.dpToPx(AppContextHolder.accessors.requireContext(), paddingTop.toInt()) else viewToUpdate.paddingTop,
                    if (paddingRight != null) DisplayHelper.dpToPx(AppContextHolder.accessors.requireContext(), paddingRight.toInt()) else viewToUpdate.paddingRight,
                    if (paddingBottom != null) DisplayHelper.dpToPx(AppContextHolder.accessors.requireContext(), paddingBottom.toInt()) else viewToUpdate.paddingBottom,
                )
            }
        }
        // The base class handles all props, padding included, only after the edit padding has been
        // applied.
        super.updateProperties(viewToUpdate, props)
    }
}

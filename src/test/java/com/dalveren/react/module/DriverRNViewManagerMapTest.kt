package com.dalveren.react.module

import android.app.Application
import android.graphics.drawable.LayerDrawable
import app.amountinput.AmountEditView
import app.debug.AppContextHolder
import com.dalveren.foody.driver.widgets.WheelDatePicker
import com.dalveren.foody.driver.widgets.slideview.CustomSeekBar
import com.dalveren.foody.driver.widgets.slideview.SlideView
import com.dalveren.react.sdk.reactmanager.ReactInstanceManagerFactory
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.foody.delivery.R
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The SDK's annotation package loads the driver's view manager map by name (ModuleManager), and
 * JS props reach the native views through the managers it hands on.
 */
@RunWith(RobolectricTestRunner::class)
class DriverRNViewManagerMapTest {

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theRuntimePackageHandsOnTheDriverViewsAndTheirPropsReachTheViews() {
        val app = RuntimeEnvironment.getApplication() as Application
        AppContextHolder.init(app)
        // DriverApplication's start initialises the key-value store the font settings live in.
        MMKV.initialize(app)
        val context = ReactApplicationContext(app)

        val managers = ReactInstanceManagerFactory.getPackageByAnotation().createViewManagers(context)
        assertEquals(
            listOf(
                "WheelDatePicker", "TierScrollView", "LevelScrollView", "VerticalColumnChart", "TieringView", "PdfView",
                "GestureOverlayView", "SlideView", "CircleProgressBar", "AmountTextInput", "HorizontalColumnChart"
            ),
            managers.map { it.name }
        )
        val byName = managers.associateBy { it.name }

        // JS: <WheelDatePicker range="2024.1-2024.2" />: whole months, February of a leap year to its 29th.
        val pickerManager = byName.getValue("WheelDatePicker") as ViewManager<WheelDatePicker, *>
        val picker = pickerManager.createView(
            ThemedReactContext(context, app), ReactStylesDiffMap(JavaOnlyMap.of("range", "2024.1-2024.2")), null, JSResponderHandler()
        )
        assertTrue(picker.isInRange(GregorianCalendar(2024, Calendar.JANUARY, 1)))
        assertTrue(picker.isInRange(GregorianCalendar(2024, Calendar.FEBRUARY, 29)))
        assertFalse(picker.isInRange(GregorianCalendar(2024, Calendar.MARCH, 1)))
        assertFalse(picker.isInRange(GregorianCalendar(2023, Calendar.DECEMBER, 31)))

        // JS: <SlideView sliderThumbColor="#00AA00" />: a new thumb whose arrow layer takes the colour.
        val slide = SlideView(app)
        val slider = slide.findViewById<CustomSeekBar>(R.id.slide_view_slider)
        val before = slider.thumb
        (byName.getValue("SlideView") as ViewManager<SlideView, *>)
            .updateProperties(slide, ReactStylesDiffMap(JavaOnlyMap.of("sliderThumbColor", "#00AA00")))
        assertNotSame(before, slider.thumb)
        assertNotNull((slider.thumb as LayerDrawable).findDrawableByLayerId(R.id.slideIcon))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aDroppedAmountPropKeepsTheInputsHint() {
        val app = RuntimeEnvironment.getApplication() as Application
        AppContextHolder.init(app)
        MMKV.initialize(app)
        val managers = ReactInstanceManagerFactory.getPackageByAnotation().createViewManagers(ReactApplicationContext(app))
        val amountManager = managers.single { it.name == "AmountTextInput" } as ViewManager<AmountEditView, *>
        val amount = AmountEditView(app)

        // JS: <AmountTextInput placeholder="0" />, then a render without it: RN hands the setters null.
        amountManager.updateProperties(amount, ReactStylesDiffMap(JavaOnlyMap.of("placeholder", "0")))
        amountManager.updateProperties(
            amount, ReactStylesDiffMap(JavaOnlyMap.of("placeholder", null, "placeholderTextColor", null, "prefixTextColor", null))
        )
        assertEquals("0", amount.editText.hint.toString())
    }
}

package com.dalveren.foody.driver.widgets

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The amount input groups the typed digits from the right and bounds the raw digits, not the shown text. */
@RunWith(RobolectricTestRunner::class)
class AmountEditTextTest {

    private val field = AmountEditText(RuntimeEnvironment.getApplication())

    @Test
    fun typedDigitsAreGroupedWithTheSeparatorAndCount() {
        field.setText("1234567")
        assertEquals("1,234,567", field.text.toString())
        assertEquals("1234567", field.getRawText())

        // The page re-enters the raw text after a setting changes, as AmountEditTextTestActivity does.
        val raw = field.getRawText()
        field.setSeparator('.')
        field.setGroupCount(4)
        field.setText(raw)
        assertEquals("123.4567", field.text.toString())
    }

    @Test
    fun maxLengthCutsTheRawDigitsAndAutoFormatOffShowsThemPlain() {
        field.setMaxLength(5)
        field.setText("1234567")
        assertEquals("12,345", field.text.toString())

        field.setAutoFormat(false)
        field.setText(field.getRawText())
        assertEquals("12345", field.text.toString())

        // An amount given with alwaysFormat is grouped even with auto-format off.
        field.setAmount("98765", true)
        assertEquals("98,765", field.text.toString())
    }
}

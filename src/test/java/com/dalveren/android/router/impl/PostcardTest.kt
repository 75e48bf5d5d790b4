package com.dalveren.android.router.impl

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How page parameters given as JSON (RN's GANavigator push) land in the route's extras. */
@RunWith(RobolectricTestRunner::class)
class PostcardTest {

    @Test
    fun jsonParamsKeepBooleansAndTurnEverythingElseIntoText() {
        val real = com.alibaba.android.arouter.facade.Postcard("/driver/order_detail", "driver")
        val json = JsonParser().parse(
            """{"fromPush":true,"orderId":12345678901,"code":"A1","extra":{"a":1},"ids":[1,2],"none":null}"""
        ).asJsonObject

        Postcard(real).withConfig(json)

        val extras = real.extras
        assertTrue(extras.getBoolean("fromPush"))
        assertEquals("12345678901", extras.getString("orderId"))
        assertEquals("A1", extras.getString("code"))
        assertEquals("{\"a\":1}", extras.getString("extra"))
        assertEquals("[1,2]", extras.getString("ids"))
        assertEquals("null", extras.getString("none"))
    }
}

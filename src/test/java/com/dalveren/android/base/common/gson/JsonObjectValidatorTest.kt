package com.dalveren.android.base.common.gson

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonObjectValidatorTest {

    @Test
    fun nestedObjectIsReadThroughOptElement() {
        val json = JsonParser.parseString("{\"k\":{\"a\":1}}").asJsonObject
        assertEquals(json.get("k"), json.optElement("k", JsonObjectValidator, JsonObjectGetter))
    }
}

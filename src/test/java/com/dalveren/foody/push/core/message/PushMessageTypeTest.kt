package com.dalveren.foody.push.core.message

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * What the push channel sends back to the server names its packet type: a read report is type 5
 * and carries the read items.
 */
class PushMessageTypeTest {

    @Test
    fun aReadReportIsSentAsTypePushRead() {
        val json = JsonParser.parseString(
            PushReadRequest.build(listOf(PushItem(seq_id = "42", read_type = 1))).toJson()
        ).asJsonObject

        assertEquals(PushType.TYPE_PUSH_READ, json["type"].asInt)
        assertEquals("42", json["data"].asJsonObject["read_items"].asJsonArray[0].asJsonObject["seq_id"].asString)
    }
}

/*
 * Carries a chat check result whose fields are read-only apart from queue_position_max, which is a
 * var and can be reassigned after construction.
 */
package com.dalveren.sz.chatbot.entity

import androidx.annotation.Keep
import app.json.JsonModel

@Keep
data class ChatCheckEntity(
    val is_exist : Int,

    val status : Int,
    val queue_position : String,
    val agent_name : String,

    var queue_position_max: Long,
) : JsonModel()

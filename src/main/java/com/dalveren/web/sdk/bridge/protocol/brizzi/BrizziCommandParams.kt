/*
 * Carries credentials, a command name and an optional reference number, with Gson mapping each to
 * its annotated JSON key; only reffNumber may be null.
 */
package com.dalveren.web.sdk.bridge.protocol.brizzi

import com.google.gson.annotations.SerializedName

data class BrizziCommandParams(
  @SerializedName("token")
  val token: String,
  @SerializedName("consumerSecret")
  val consumerSecret: String,
  @SerializedName("userName")
  val userName: String,
  @SerializedName("command")
  val command: String,
  @SerializedName("reffNumber")
  val reffNumber: String?,
)

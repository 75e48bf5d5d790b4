package com.dalveren.web.sdk.bridge.protocol.brizzi

import com.google.gson.annotations.SerializedName as c

/**
 * Only reffNumber may be null, but it has no default, so callers must still pass it.
 */
data class BrizziCommandParams(
  @c("token")
  val token: String,
  @c("consumerSecret")
  val consumerSecret: String,
  @c("userName")
  val userName: String,
  @c("command")
  val command: String,
  @c("reffNumber")
  val reffNumber: String?,
)

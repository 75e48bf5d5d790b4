/*
 * Describes one Brizzi card transaction by merchant, terminal, date, time, type, amount and
 * balances before and after, all nullable strings.
 */
package com.dalveren.web.sdk.bridge.protocol.brizzi

data class BrizziHistory(
  val merchantID: String?,
  val terminalID: String?,
  val transDate: String?,
  val transTime: String?,
  val transType: String?,
  val transAmount: String?,
  val balanceBefore: String?,
  val balanceAfter: String?
)

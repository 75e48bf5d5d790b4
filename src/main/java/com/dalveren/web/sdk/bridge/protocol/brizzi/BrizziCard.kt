/*
 * Holds a Brizzi card's identity, status, balance figures and transaction history; every field is
 * nullable and defaults to null, so partially filled cards can be built.
 */
package com.dalveren.web.sdk.bridge.protocol.brizzi

import app.navigation2.JsonModel

data class BrizziCard(
  val cardNumber: String? = null,
  val perso: String? = null,
  val issuerCode: String? = null,
  val status: String? = null,
  val lastTrxDate: String? = null,
  val sumDebit: String? = null,
  val balance: String? = null,
  val pendingBalance: String? = null,
  val extra: Any? = null,
  val history: List<BrizziHistory>? = null
) : JsonModel()

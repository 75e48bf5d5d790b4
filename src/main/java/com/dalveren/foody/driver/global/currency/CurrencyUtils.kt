/*
 * Formats an amount string for a country by dividing it by 100000, looking up that country's
 * CurrencyFormat, and optionally prefixing its symbol. A country with no format falls back to the
 * plain Double text, and unparsable input is logged and returned unchanged.
 */
package com.dalveren.foody.driver.global.currency

import app.log3.LogManager
import java.math.BigDecimal
import java.util.Locale

object CurrencyUtils {

  private val currencyFormats = hashMapOf(
    "TH" to CurrencyFormat.Builder()
      .setSymbol("฿")
      .setShowDecimals(true)
      .setDecimalSeparator('.')
      .setGroupingSeparator(',')
      .build(),
    "MY" to CurrencyFormat.Builder()
      .setSymbol("RM")
      .setShowDecimals(true)
      .setDecimalSeparator('.')
      .setGroupingSeparator(',')
      .build(),
    "ID" to CurrencyFormat.Builder()
      .setSymbol("Rp")
      .setShowDecimals(false)
      .setDecimalSeparator(',')
      .setGroupingSeparator('.')
      .build(),
  )


  fun formatPrice(
    amount: String,
    withSymbol: Boolean,
    country: String = getDefaultCountry()
  ): String {

    return try {
      // For example, "1234500000" becomes 12345.0, which gives "฿12,345.00" for "TH" and
      // "Rp12.345" for "ID" when a symbol is requested.
      val roundPrice =
        BigDecimal(amount).divide(BigDecimal(100000L)).toDouble()
      val formatter = findFormat(country)

      val formatted = when {
        formatter == null -> null
        withSymbol -> formatter.symbol + formatter.format.format(roundPrice)
        else -> formatter.format.format(roundPrice)
      }

      formatted ?: roundPrice.toString()
    } catch (ex: NumberFormatException) {
      LogManager.logInfo("CurrencyUtils") {
        "format price error. ${ex.message}"
      }

      return amount
    } catch (ex: ArithmeticException) {
      LogManager.logInfo("CurrencyUtils") {
        "format price error. ${ex.message}"
      }

      return amount
    }
  }

  /**
   * Lookup uppercases with Locale.ROOT, so "th" and "TH" match the same entry.
   */
  fun findFormat(country: String): CurrencyFormat? =
    currencyFormats[country.uppercase(Locale.ROOT)]

  fun getCurrencySymbol(): String {
    val symbol = findFormat(country = getDefaultCountry())?.symbol

    return symbol ?: ""
  }

  /**
   * "vn" has no entry in currencyFormats, so default-country calls give the Double text and an
   * empty symbol.
   */
  fun getDefaultCountry() = "vn"
}

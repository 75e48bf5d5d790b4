/*
 * Builds a DecimalFormat from optional Builder settings. Separators go into a
 * DecimalFormatSymbols, while fraction digits, grouping and rounding go onto the format, and the
 * symbols are attached last. The currency symbol is kept beside the format rather than inside it,
 * so callers must prepend it themselves. With no builder, the format keeps DecimalFormat's
 * defaults.
 */
package com.dalveren.foody.driver.global.currency

import app.util.LazyFactory
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class CurrencyFormat(val options: Builder? = null) {


  val symbol = options?.symbol

  private val formatter = LazyFactory.create {

    val symbols = DecimalFormatSymbols().apply {
      // labelled so that this@apply refers to the symbols, not the builder
      options?.apply options@{
        decimalSeparator?.let {
          this@apply.setDecimalSeparator(it)
          this@apply.setMonetaryDecimalSeparator(it)
        }
        groupingSeparator?.let {
          this@apply.setGroupingSeparator(it)
        }
      }
    }

    // With showDecimals false, only the maximum fraction digits is set to 0, so under the DOWN
    // mode amounts are cut rather than rounded: 12.99 shows as 12.
    DecimalFormat().apply {
      options?.apply options@{
        if (showDecimals) {
          this@apply.setMaximumFractionDigits(2)
          this@apply.setMinimumFractionDigits(2)
        } else {
          this@apply.setMaximumFractionDigits(0)
        }

        this@apply.isGroupingUsed = groupingUsed
        this@apply.groupingSize = groupingSize
        this@apply.roundingMode = roundingMode
      }

      this@apply.decimalFormatSymbols = symbols
    }
  }

  val format: DecimalFormat
    get() = formatter.value

  class Builder {
    var symbol: String? = null
      private set
    var decimalSeparator: Char? = null
      private set
    var groupingSeparator: Char? = null
      private set
    /**
     * groupingUsed, groupingSize and roundingMode have no setter here, so every built format keeps
     * true, 3 and DOWN.
     */
    var groupingUsed = true
      private set
    var groupingSize = 3
      private set
    var showDecimals = true
      private set
    var roundingMode: RoundingMode = RoundingMode.DOWN
      private set

    fun setSymbol(symbol: String?) = apply {
      this.symbol = symbol
    }

    fun setDecimalSeparator(ch: Char?) = apply {
      this.decimalSeparator = ch
    }

    fun setGroupingSeparator(ch: Char?) = apply {
      this.groupingSeparator = ch
    }

    fun setShowDecimals(showDecimals: Boolean) = apply {
      this.showDecimals = showDecimals
    }

    fun build() = CurrencyFormat(this)
  }
}

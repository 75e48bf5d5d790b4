/*
 * Adapts a list of ChartItemData to the ChartDataSource queries of a chart: date labels, formatted
 * amounts, order-count labels and bar heights. Per-position getters return null for an
 * out-of-range index. Bar heights are recomputed from the money strings on each call.
 */
package chart

import android.content.Context
import vn.foody.delivery.R
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import com.dalveren.foody.driver.setting.LanguageManager
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.max

class ChartAdapter(val context: Context) : ChartDataSource {

    val items = mutableListOf<ChartItemData>()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): ChartItemData? {
        return items.getOrNull(position)
    }

    override fun getDateLabel(position: Int): String? {
        val item = items.getOrNull(position) ?: return null
        // Items without a date get no label; a null dayOfWeek simply takes the short format.
        val date = item.date ?: return null

        // Sunday and Monday labels also show the month
        val dayOfWeekStr = if (item.dayOfWeek == Calendar.MONDAY ||
            item.dayOfWeek == Calendar.SUNDAY
        ) {
            SimpleDateFormat("EEE\nd MMM", LanguageManager.getLocale())
        } else {
            SimpleDateFormat("EEE\nd", LanguageManager.getLocale())
        }.format(date)

        return dayOfWeekStr
    }

    fun addItem(item: ChartItemData) {
        // Equality is the data class's, so an item is skipped only when every field, hasData
        // included, matches an existing one.
        if (!items.contains(item)) {
            items.add(item)
        }
    }

    override fun getAmountText(position: Int, showSymbol: Boolean): String? {
        if (position in 0 until (items.size)) {
            return CurrencyUtils.formatPrice(
                items[position].money,
                showSymbol
            )
        }
        return null
    }

    override fun getLabel(position: Int): String? {
        return if (position in 0 until (items.size)) {
            val item = items[position]
            // Zero and one both use the singular string resource.
            if (item.orderCount <= 1) {
                String.format(context.getString(R.string.chart_1_order), item.orderCount)
            } else {
                String.format(context.getString(R.string.chart_n_orders), item.orderCount)
            }
        } else null
    }

    override fun getBarRatios(): List<Float>? {
        if (items.isEmpty()) return null
        val ratios = mutableListOf<Float>()
        // Amounts convert to Long, with a null result counted as 0; folding from 0 keeps the
        // maximum at least 0.
        val maxMoney = items.map { it.money.safelyToLong() ?: 0L }.fold(0L) { acc, e ->
            max(acc, e)
        }
        items.forEach {
            // Without this check, an all-zero list would divide by zero. For example, money of 500
            // with a maximum of 2000 gives a ratio of 500 / 2000 = 0.25.
            if (maxMoney == 0L) {
                ratios.add(0F)
            } else {
                val money = it.money.safelyToLong() ?: 0L
                if (money == 0L) {
                    ratios.add(0F)
                } else {
                    ratios.add(money * 1.0F / maxMoney)
                }
            }
        }
        return ratios
    }
}

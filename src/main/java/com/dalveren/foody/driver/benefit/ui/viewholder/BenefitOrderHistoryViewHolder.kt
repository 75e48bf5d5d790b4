/*
 * Builds and binds one row of the benefit order history. The factory inflates the data-binding
 * layout. Binding sets the order on that layout and writes a localized total-payment line. It also
 * wires a throttled tap that passes the view and the order to the listener given at creation.
 */
package com.dalveren.foody.driver.benefit.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.benefit.EntityBenefitOrder
import app.databinding3.ItemBenefitOrderBinding
import app.debug.AppContextHolder
import vn.foody.delivery.R
import app.util.setThrottledClick
import com.dalveren.foody.driver.global.currency.CurrencyUtils

class BenefitOrderHistoryViewHolder private constructor(
    private val binding: ItemBenefitOrderBinding,
    private val onItemClickListener: (View, EntityBenefitOrder) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onItemClickListener: (View, EntityBenefitOrder) -> Unit
        ): BenefitOrderHistoryViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = ItemBenefitOrderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BenefitOrderHistoryViewHolder(binding, onItemClickListener)
        }
    }

    fun onBindViewHolder(item: EntityBenefitOrder) {
        binding.benefitItem = item

        // A null totalAmount shows a plain "0". Otherwise the amount is formatted with the flag
        // set to true.
        val formattedPrice = item.totalAmount?.let {
            CurrencyUtils.formatPrice(it.toString(), true)
        } ?: "0"
        val totalPayment =
            AppContextHolder.requireContext().getString(R.string.benefits_total_payment)
        val colon =
            AppContextHolder.requireContext().getString(R.string.benefits_colon_with_space)
        // Joins the label, then the separator, then the price. With no amount, the price part is
        // "0".
        binding.priceText.text = totalPayment + colon + formattedPrice

        binding.root.setThrottledClick {
            if (it == null) return@setThrottledClick
            onItemClickListener(it, item)
        }
    }
}

/*
 * Renders one tab of the benefit order status strip. `create` inflates the data-bound item layout.
 * `bind` sets the localized text for an order tab status together with its selected state.
 * `setSelected` changes only the selected state without rebuilding the text.
 */
package app.benefit2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.debug.AppContextHolder
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderTabStatus
import app.databinding3.TextValueBinding
import vn.foody.delivery.R

class BenefitOrderStatusViewHolder(
    val binding: TextValueBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {

        /**
         * Passes attachToRoot false so the RecyclerView, not the inflater, adds the view to the
         * parent.
         */
        fun create(parent: ViewGroup): BenefitOrderStatusViewHolder {
            return BenefitOrderStatusViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_benefit_order_status,
                    parent,
                    false
                )
            )
        }
    }

    // region Bind View

    fun bind(orderStatusText: EnumOrderTabStatus, selected: Boolean) {
        // Each of the four statuses maps to its own string resource, read from the context given
        // by AppContextHolder rather than the item view's context. A newly added status breaks
        // compilation until it is mapped here.
        binding.text = when (orderStatusText) {
            EnumOrderTabStatus.TO_RECEIVE -> AppContextHolder.requireContext()
                .getString(R.string.benefits_order_status_to_receive)
            EnumOrderTabStatus.COMPLETED -> AppContextHolder.requireContext()
                .getString(R.string.benefits_order_status_completed)
            EnumOrderTabStatus.CANCELLED -> AppContextHolder.requireContext()
                .getString(R.string.benefits_order_status_cancelled)
            EnumOrderTabStatus.REFUND -> AppContextHolder.requireContext()
                .getString(R.string.benefits_order_status_refund)
        }
        binding.enabled = selected
    }

    // endregion

    fun setSelected(selected: Boolean) {
        // Only the enabled flag changes here; the text set by bind stays as it was.
        binding.enabled = selected
    }
}

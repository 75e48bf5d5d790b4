package adapter

import androidx.recyclerview.widget.DiffUtil
import app.benefit.EntityBenefitOrder

/** Orders are the same row when their order ids match; the row is redrawn when any field changed. */
class BenefitOrderDiffCallback : DiffUtil.ItemCallback<EntityBenefitOrder>() {

    override fun areItemsTheSame(oldItem: EntityBenefitOrder, newItem: EntityBenefitOrder): Boolean =
        oldItem.orderId == newItem.orderId

    override fun areContentsTheSame(oldItem: EntityBenefitOrder, newItem: EntityBenefitOrder): Boolean =
        oldItem == newItem
}

/*
 * Shows benefit orders in a RecyclerView, letting the supplied diff config work out list changes.
 * Each row's holder is built with the shared click callback and then filled from the item at its
 * position.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import app.benefit.EntityBenefitOrder
import com.dalveren.foody.driver.benefit.ui.viewholder.BenefitOrderHistoryViewHolder

class BenefitOrderAdapter(
    config: AsyncDifferConfig<EntityBenefitOrder>,
    private val onItemClick: (View, EntityBenefitOrder) -> Unit
) : ListAdapter<EntityBenefitOrder, BenefitOrderHistoryViewHolder>(config) {

    override fun onBindViewHolder(holder: BenefitOrderHistoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBindViewHolder(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BenefitOrderHistoryViewHolder {
        // The same onItemClick lambda goes to every holder created, so clicks from all rows reach
        // one handler with the clicked view and order.
        return BenefitOrderHistoryViewHolder.create(parent, onItemClick)
    }
}

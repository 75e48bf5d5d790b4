/*
 * Shows order tab statuses as selectable rows in the same way as the category list. The base
 * adapter owns the list and the selection, and this class creates and binds the holders. A
 * throttled tap passes the view and its status to the listener that was supplied.
 */
package com.dalveren.foody.driver.benefit.ui.adapter

import android.view.View
import android.view.ViewGroup
import adapter.SelectableListAdapter
import app.benefit2.BenefitOrderStatusViewHolder
import app.util.setThrottledClick
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderTabStatus

internal class BenefitOrderStatusAdapter(
    orderStatusList: List<EnumOrderTabStatus>,
    private val onItemClickListener: (View, EnumOrderTabStatus) -> Unit
) : SelectableListAdapter<EnumOrderTabStatus, BenefitOrderStatusViewHolder>(orderStatusList) {

    override fun bindSelectionChange(holder: BenefitOrderStatusViewHolder, position: Int) {
        holder.setSelected(isSelected(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BenefitOrderStatusViewHolder {
        return BenefitOrderStatusViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: BenefitOrderStatusViewHolder, position: Int) {
        // An out-of-range position binds nothing instead of throwing.
        val status = dataList.getOrNull(position) ?: return
        holder.bind(status, isSelected(position))
        // Each bind installs a click handler that captures this row's status. A click with a null
        // view is dropped.
        holder.itemView.setThrottledClick {
            if (it == null) return@setThrottledClick
            onItemClickListener(it, status)
        }
    }

    override fun getItemCount() = dataList.size
}

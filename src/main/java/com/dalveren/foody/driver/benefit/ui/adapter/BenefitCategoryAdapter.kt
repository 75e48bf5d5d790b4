/*
 * Shows a list of order categories as selectable rows. The base list adapter holds the data and
 * tracks selection. Taps go to the caller together with the tapped view and its category.
 */
package com.dalveren.foody.driver.benefit.ui.adapter

import android.view.View
import android.view.ViewGroup
import adapter.SelectableListAdapter
import app.benefit2.BenefitCategoryViewHolder
import app.util.setThrottledClick
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderCategory

internal class BenefitCategoryAdapter(
    categoryList: List<EnumOrderCategory>,
    private val onItemClickListener: (View, EnumOrderCategory) -> Unit
) : SelectableListAdapter<EnumOrderCategory, BenefitCategoryViewHolder>(categoryList) {

    /**
     * Refreshes only a holder's selected look, using the same isSelected check that a full bind
     * uses.
     */
    override fun bindSelectionChange(holder: BenefitCategoryViewHolder, position: Int) {
        holder.setSelected(isSelected(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitCategoryViewHolder {
        return BenefitCategoryViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: BenefitCategoryViewHolder, position: Int) {
        // A position outside dataList skips binding, so the holder keeps whatever it showed
        // before.
        val category = dataList.getOrNull(position) ?: return
        holder.bind(category, isSelected(position))

        holder.itemView.setThrottledClick {
            // The category is captured at bind time, and a null view from the click callback is
            // ignored.
            if (it == null) return@setThrottledClick
            onItemClickListener(it, category)
        }
    }

    override fun getItemCount() = dataList.size

}

/*
 * Renders one row of the benefit category selector. `create` inflates the data-bound item layout.
 * `bind` writes the localized label for an order category and its selected state into the binding.
 * `setSelected` later changes only the selected state and leaves the label as it is.
 */
package app.benefit2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.debug.AppContextHolder
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderCategory
import app.databinding3.NameToggleBinding
import vn.foody.delivery.R

class BenefitCategoryViewHolder(
    val binding: NameToggleBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup): BenefitCategoryViewHolder {
            return BenefitCategoryViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_benefit_category,
                    parent,
                    false
                )
            )
        }
    }

    fun bind(category: EnumOrderCategory, selected: Boolean) {
        // This when is used as an expression, so it must cover every category: a new enum constant
        // will not compile until it gets a label here.
        binding.name = when (category) {
            EnumOrderCategory.ALL_CATEGORIES -> AppContextHolder.requireContext()
                .getString(R.string.benefits_all_category)
            EnumOrderCategory.PHONE_CREDIT -> AppContextHolder.requireContext()
                .getString(R.string.benefits_phone_credit)
            EnumOrderCategory.DATA_PLAN -> AppContextHolder.requireContext()
                .getString(R.string.benefits_data_plan)
        }
        binding.enabled = selected
    }

    fun setSelected(selected: Boolean) {
        binding.enabled = selected
    }
}

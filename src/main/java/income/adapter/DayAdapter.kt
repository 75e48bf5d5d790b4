/*
 * Feeds the view model's days list into a RecyclerView. The count and each bound row are read from
 * the current value of days, with no local copy, so the adapter must be notified whenever days
 * changes. Each row inflates layout_day_item into a DayViewHolder that shares the same view model
 * and handler.
 */
package income.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.ViewModelBinding
import com.dalveren.foody.driver.income.IncomeSummaryViewModel
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity
import vn.foody.delivery.R

class DayAdapter(
    private val viewModel: IncomeSummaryViewModel,
    private val handler: IncomeSummaryActivity.Handler
) :
    RecyclerView.Adapter<DayViewHolder>() {

    override fun getItemCount(): Int {
        // A null days value shows an empty list.
        return viewModel.days.value?.size ?: 0
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        // A position past the end of the list, or a null list, leaves the holder showing whatever
        // it was last bound to.
        val data = viewModel.days.value?.getOrNull(position) ?: return
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val binding: ViewModelBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.layout_day_item, parent, false
        )
        return DayViewHolder(parent, binding, viewModel, handler)
    }
}

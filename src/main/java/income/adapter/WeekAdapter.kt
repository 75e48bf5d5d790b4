/*
 * Feeds the view model's weeks list into a RecyclerView. The count and each bound row are read
 * straight from the current value of weeks, so the adapter must be notified when it changes. Each
 * row inflates layout_week_item into a WeekViewHolder that shares the same view model and handler.
 */
package income.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.TextPairBinding
import com.dalveren.foody.driver.income.IncomeSummaryViewModel
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity
import vn.foody.delivery.R

class WeekAdapter(
    private val viewModel: IncomeSummaryViewModel,
    private val handler: IncomeSummaryActivity.Handler
) :
    RecyclerView.Adapter<WeekViewHolder>() {

    override fun getItemCount(): Int {
        // A null weeks value shows an empty list.
        return viewModel.weeks.value?.size ?: 0
    }

    override fun onBindViewHolder(holder: WeekViewHolder, position: Int) {
        // An out-of-range position or a null list leaves the holder's previous content in place.
        val data = viewModel.weeks.value?.getOrNull(position) ?: return
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekViewHolder {
        val binding: TextPairBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.layout_week_item, parent, false
        )
        return WeekViewHolder(parent, binding, viewModel, handler)
    }
}

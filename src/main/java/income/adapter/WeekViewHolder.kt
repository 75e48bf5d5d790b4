/*
 * Shows one week row and redraws its selection state whenever selectedWeek changes. Each holder
 * observes selectedWeek from init on the host's lifecycle. Bind sets the row's binding and
 * remembers the week, and a click passes that week to the handler.
 */
package income.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.TextPairBinding
import com.dalveren.foody.driver.income.IncomeExtensions.isSelectedWeek
import com.dalveren.foody.driver.income.IncomeSummaryViewModel
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity
import income.WeekDataExt

class WeekViewHolder(
    parent: ViewGroup,
    private val binding: TextPairBinding,
    private val viewModel: IncomeSummaryViewModel,
    private val handler: IncomeSummaryActivity.Handler,
    private var weekData: WeekDataExt? = null
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    private val observer: Observer<WeekDataExt?> = Observer {
        // Ignores the emitted week and recomputes the flag for this row's own week.
        binding.item = WeekViewDataBinding(viewModel.isSelectedWeek(weekData), weekData)
    }

    init {
        binding.root.setOnClickListener(this)
        (parent.context as? LifecycleOwner)?.let {
            viewModel.selectedWeek.observe(it, observer)
        }
    }

    fun bind(weekData: WeekDataExt) {
        binding.item = WeekViewDataBinding(
            viewModel.isSelectedWeek(weekData),
            weekData
        )
        this.weekData = weekData
    }

    override fun onClick(v: View) {
        // Clicks on a row that was never bound do nothing.
        val week = weekData ?: return
        handler.selectWeek(week)
    }
}

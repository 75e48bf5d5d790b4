/*
 * Shows one day row and, through an observer on selectedDay, pushes the selected day's fee summary
 * into the shared view model. Each holder registers its observer in init, so every live row reacts
 * to each selection change. Bind redraws the row and remembers its day, and a click sends that day
 * to the handler.
 */
package income.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.ViewModelBinding
import com.dalveren.foody.driver.income.IncomeExtensions.isSelectedDay
import com.dalveren.foody.driver.income.IncomeSummaryViewModel
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity
import income.DayIncomeExt

class DayViewHolder(
    parent: ViewGroup,
    private val binding: ViewModelBinding,
    private val viewModel: IncomeSummaryViewModel,
    private val handler: IncomeSummaryActivity.Handler,
    private var dayData: DayIncomeExt? = null
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    private val observer: Observer<DayIncomeExt> = Observer {
        // Redraws this row's own day, not the emitted one, so only the matching row shows as
        // selected.
        binding.viewModel = DayViewDataBinding(viewModel.isSelectedDay(dayData), dayData)
        // Every row observes the selection; only the first to see a newly selected day updates the
        // shared state, so the impression is logged once.
        if (viewModel.feeDay === it) return@Observer
        viewModel.feeDay = it
        // Parking income that is null, non-numeric or zero counts as no data.
        viewModel.mutableHasData.value = (it.parkingIncome?.toLongOrNull() ?: 0L) > 0
        // Unparsable parts count as 0, e.g. holiday "1000", late night null and bad weather "500"
        // give 1500, so the amount is shown as "1500".
        val otherFee = (it.holidayIncome?.toLongOrNull() ?: 0L) +
                (it.lateNightIncome?.toLongOrNull() ?: 0L) +
                (it.badWeatherIncome?.toLongOrNull() ?: 0L)
        viewModel.mutableShowAmount.value =  otherFee > 0
        if(otherFee > 0) {
            viewModel.onOtherFeeExclamationImpression()
        }
        viewModel.mutableAmount.value = otherFee.toString()
    }

    init {
        binding.root.setOnClickListener(this)
        (parent.context as? LifecycleOwner)?.let {
            viewModel.selectedDay.observe(it, observer)
        }
    }

    fun bind(dayData: DayIncomeExt) {
        binding.viewModel = DayViewDataBinding(
            viewModel.isSelectedDay(dayData),
            dayData
        )
        this.dayData = dayData
    }

    override fun onClick(v: View) {
        // Clicks before the first bind are ignored.
        val dayData = dayData ?: return
        handler.selectDayFromChart(dayData)
    }
}

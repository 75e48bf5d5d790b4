package app.delivery.core.presentation.ui.home.profile.hub.performance

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.delivery.core.common.time.DateUtil
import app.delivery.core.util.DateFormatType
import com.pellavio.delivery.presentation.ui.home.profile.hub.performance.FdHubPerformanceActivity
import vn.foody.delivery.R

/** The report date picked on the performance screen: shown, then its report is loaded. */
class DatePickerListener(private val activity: FdHubPerformanceActivity) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        activity.selectedCal.set(year, month, dayOfMonth)
        (activity.findCachedViewById(R.id.tvDate) as TextView).text =
            DateUtil.formatDate(activity.selectedCal.timeInMillis, DateFormatType.DD_MM_YYYY)
        activity.loadPerformance()
    }
}

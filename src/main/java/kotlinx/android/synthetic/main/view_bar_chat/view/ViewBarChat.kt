package kotlinx.android.synthetic.main.view_bar_chat.view

import android.view.View
import com.github.mikephil.charting.charts.BarChart
import vn.foody.delivery.R

// The Kotlin synthetic accessor an Android build generates for layout view_bar_chat.
val View.chart: BarChart get() = findViewById(R.id.chart)

/*
 * Looks up the marker baselines, y-axis text and rectangle image, and x-axis text once from
 * rootView, then keeps them for reuse.
 */
package chart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import vn.foody.delivery.R

class ChartViewHolder(
    val rootView: View
) {

    val midMarkerBaseline: View = rootView.findViewById(R.id.v_mid_marker_baseline)

    val rightMarkerBaseline: View = rootView.findViewById(R.id.v_right_marker_baseline)

    val yAxisValue: TextView = rootView.findViewById(R.id.tv_y_axis_value)

    val yAxisRect: ImageView = rootView.findViewById(R.id.iv_y_axis_rect)

    val xAxisInfo: TextView = rootView.findViewById(R.id.tv_x_axis_info)
}

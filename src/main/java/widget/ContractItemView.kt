package widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.dalveren.android.base.roboto.widget.RobotoTextView

/**
 * One row of the contract list: the contract's title at the start, its status at the end.
 */
class ContractItemView(context: Context) : LinearLayout(context) {

    private val titleView = RobotoTextView(context)
    private val subTitleView = RobotoTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(subTitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        subTitleView.visibility = View.GONE
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setSubTitle(subTitle: CharSequence?) {
        subTitleView.text = subTitle
    }

    fun setSubTitleColor(@ColorRes color: Int) {
        subTitleView.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setSubTitleVisible(visible: Boolean) {
        subTitleView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

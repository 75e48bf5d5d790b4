/*
 * One row of an action sheet. On construction, it inflates the item layout into itself and fixes a
 * 54dp height with 15dp side padding on a white background. It then shows the item's icon, title
 * and divider.
 */
package app.util.dimen

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetItem
import vn.foody.delivery.R

class ActionSheetItemView(actionSheetItem: ActionSheetItem, showDivider: Boolean, context: Context) : ConstraintLayout(context) {

    /**
     * dpToPx truncates the dp value to an int before converting, so a value like 54.7f would be
     * treated as 54.
     */
    private val itemHeight = 54f.dpToPx()
    private val horizontalPadding = 15f.dpToPx()

    init {
        // Property initializers above run before this block, so itemHeight and horizontalPadding
        // are already set when bindItem uses them.
        bindItem(actionSheetItem, showDivider, context)
    }

    private fun bindItem(item: ActionSheetItem?, showDivider: Boolean, context: Context) {
        LayoutInflater.from(context).inflate(R.layout.action_sheet_dialog_item, this)
        // The height is fixed rather than wrap content, so every row has the same height whatever
        // its title length.
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
        layoutParams = lp
        setBackgroundColor(Color.WHITE)

        // A null item keeps the inflated layout's default contents. The padding, height and
        // background are still applied.
        item?.let {
            val ivIcon = findViewById<ImageView>(R.id.iv_icon)
            // icon is a resource id. Zero or a negative value hides the icon with GONE, which also
            // removes its space.
            if (it.icon > 0) {
                ivIcon.visibility = View.VISIBLE
                ivIcon.setImageResource(it.icon)
            } else ivIcon.visibility = View.GONE

            findViewById<TextView>(R.id.tv_title).text = it.title

            // The divider is GONE rather than INVISIBLE when hidden, so it takes no space.
            findViewById<View>(R.id.divider).visibility = if (showDivider)
                View.VISIBLE else View.GONE
        }
    }
}

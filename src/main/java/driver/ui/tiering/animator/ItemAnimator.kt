package driver.ui.tiering.animator

import android.view.View
import driver.ui.tiering.TieringItemListener
import vn.foody.delivery.R

/**
 * Shows the texts of the selected item at full opacity and dims those of the others to half, as
 * LevelScrollView's own page listener does.
 */
class ItemAnimator : TieringItemListener() {
    override fun onItemSelected(itemView: View, tabKey: Int, position: Int) {
        val alpha = if (tabKey == position) 1f else 0.5f
        itemView.findViewById<View>(R.id.level_text)?.alpha = alpha
        itemView.findViewById<View>(R.id.current_level_text)?.alpha = alpha
    }
}

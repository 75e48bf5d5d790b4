/*
 * Turns ViewPager page events into per-item animation. For each event it walks every entry of the
 * SparseArray, in ascending key order, and calls each animator with that item view and its tab
 * key. Animators run in list order, IconAnimator before ItemAnimator.
 */
package driver.ui.tiering

import android.util.SparseArray
import android.view.View
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.dalveren.foody.driver.widgets.tieringview.listener.sub.IconAnimator
import driver.ui.tiering.animator.ItemAnimator

/**
 * 处理 page 页联动动画
 */
class TieringPageAnimator(
    itemContainer: SparseArray<View>
) : OnPageChangeListener {
    /**
     * The caller's array itself, not a copy, so items added to it later are included on the next
     * callback.
     */
    val itemViews = itemContainer
    val animators: List<TieringItemListener> = listOf(
        IconAnimator(),
        ItemAnimator(),
    )

    override fun onPageScrollStateChanged(state: Int) {
        for (index in 0 until itemViews.size()) {
            val itemTabKey = itemViews.keyAt(index)
            val itemView = itemViews.valueAt(index)
            animators.forEach {
                it.onItemScrollStateChanged(itemView, itemTabKey, state)
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        for (index in 0 until itemViews.size()) {
            val itemTabKey = itemViews.keyAt(index)
            val itemView = itemViews.valueAt(index)
            animators.forEach {
                // positionOffsetPixels is dropped; animators work from position and the fractional
                // offset only.
                it.onItemScrolled(itemView, itemTabKey, position, positionOffset)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        for (index in 0 until itemViews.size()) {
            val itemTabKey = itemViews.keyAt(index)
            val itemView = itemViews.valueAt(index)
            animators.forEach {
                it.onItemSelected(itemView, itemTabKey, position)
            }
        }
    }
}

/*
 * Forwards each ViewPager page-change callback to every listener in the list, in insertion order,
 * so one pager can drive several listeners.
 */
package driver.ui.tiering

import androidx.viewpager.widget.ViewPager.OnPageChangeListener

class CompositePageChangeListener(vararg listener: OnPageChangeListener) : OnPageChangeListener {
    /**
     * Constructor arguments are copied as given, so duplicates passed here each get every
     * callback; only addListener rejects duplicates, using equals.
     */
    val listeners: MutableList<OnPageChangeListener> = listener.toMutableList()

    fun addListener(listener: OnPageChangeListener) {
        if(listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listeners.forEach {
            it.onPageScrollStateChanged(state)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listeners.forEach {
            it.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    override fun onPageSelected(position: Int) {
        listeners.forEach {
            it.onPageSelected(position)
        }
    }
}

/*
 * Callback pair notified when sliding on a SlideView starts and when it ends.
 */
package widget

import com.dalveren.foody.driver.widgets.slideview.SlideView

interface SlideViewListener {
    fun onSlideStart(slideView: SlideView)

    fun onSlideEnd(slideView: SlideView)
}

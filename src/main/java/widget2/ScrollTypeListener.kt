/*
 * Callback that gets the ScrollType worked out by ScrollDirectionDetector.
 */
package widget2

import com.dalveren.foody.driver.im.helper.ScrollType

interface ScrollTypeListener {
    fun onScrollTypeChanged(scrollType: ScrollType)

}

/*
 * Callback for a change to a Box, giving the box and the kind of change as BoxChangeType.
 */
package app.selection

import app.selectionbox.Box as Box2
import com.dalveren.selectionview.listener.BoxChangeType

interface BoxChangeListener {

  fun onBoxChanged(box: Box2, type: BoxChangeType)
}

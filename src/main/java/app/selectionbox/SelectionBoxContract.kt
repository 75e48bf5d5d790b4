/*
 * Declares what a selection-box controller offers: setting the frame size and scale, loading boxes
 * with a selection, selecting by id, reporting box changes to a listener, and reading the selected
 * and scaled boxes.
 */
package app.selectionbox

import app.selection.BoxChangeListener
import com.dalveren.selectionview.listener.BoxChangeType

interface SelectionBoxContract {

    fun setSource(source: BoxSelectionHost)
    fun setListener(listener: BoxChangeListener)
    fun setFrameSize(width: Int, height: Int)
    fun setScaleFromSize(sourceWidth: Int, sourceHeight: Int, viewWidth: Int, viewHeight: Int)

    /**
     * 更新邊界框資料
     */
    fun setBoxes(boxes: List<Box>, selectedId: Int)

    /**
     * 透過 boxId 將選取框設定為該數據
     */
    fun selectBoxById(id: Int)

    /**
     * 邊界框變動
     */
    fun onBoxChanged(box: Box, type: BoxChangeType)

    fun clear()

    fun getSelectedBox(): Box
    fun getSelectedBoxId(): Int
    fun getScaledBoxes(): List<Box>
}

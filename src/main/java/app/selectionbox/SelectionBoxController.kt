/*
 * Holds a list of boxes and the selected one, and converts coordinates with two scale factors
 * equal to source size divided by frame size. setFrameSize has to run before setScaleFromSize, or
 * the scale uses the initial frame of 1. getScaledBoxes multiplies by the scale and onBoxChanged
 * divides by it before telling the listener. For example, a 100x50 frame and a 400x100 source give
 * scaleX 4 and scaleY 2, so left 10 is scaled to 40, and a changed left of 40 is reported as 10.
 */
package app.selectionbox

import app.selection.BoxChangeListener
import com.dalveren.selectionview.listener.BoxChangeType
import kotlin.math.roundToInt

class SelectionBoxController : SelectionBoxContract {

    /** fields **/
    private val boxes = mutableListOf<Box>()
    private var listener: BoxChangeListener? = null

    /**
     * Starts as the shared empty box, so getSelectedBoxId returns -1 until boxes are set.
     */
    private var selectedBox = Box.getEmpty()

    private var scaleX = 1F
    private var scaleY = 1F

    /**
     * Starts at 1 so a scale computed before setFrameSize divides by 1 and not by zero.
     */
    private var frameWidth = 1
    private var frameHeight = 1


    /** methods **/

    override fun setSource(source: BoxSelectionHost) {

    }

    override fun setListener(listener: BoxChangeListener) {
        this.listener = listener
    }

    override fun setFrameSize(width: Int, height: Int) {
        require(width > 0 && height > 0)
        frameWidth = width
        frameHeight = height
    }

    // Scales between the source size and the frame size; the view size is not used
    override fun setScaleFromSize(sourceWidth: Int, sourceHeight: Int, viewWidth: Int, viewHeight: Int) {
        scaleX = sourceWidth.toFloat() / frameWidth
        scaleY = sourceHeight.toFloat() / frameHeight
    }

    override fun setBoxes(boxes: List<Box>, selectedId: Int) {
        require(boxes.isNotEmpty()) { "boxes data is empty" }

        this.boxes.clear()
        this.boxes.addAll(boxes)

        selectBoxById(selectedId)
    }

    override fun selectBoxById(id: Int) {
        // Falls back to the first box when no id matches; setBoxes ensures the list is not empty,
        // but a call before any boxes are set throws on boxes[0].
        selectedBox = boxes.find { it.boxId == id } ?: boxes[0]
    }

    override fun onBoxChanged(box: Box, type: BoxChangeType) {
        listener?.onBoxChanged(
            Box(
                boxId = box.boxId,
                top = (box.top / scaleY).roundToInt(),
                left = (box.left / scaleX).roundToInt(),
                width = (box.width / scaleX).roundToInt(),
                height = (box.height / scaleY).roundToInt()
            ),
            type
        )
    }

    override fun clear() {
    }

    /** getter **/
    override fun getSelectedBox(): Box = selectedBox

    override fun getSelectedBoxId(): Int = selectedBox.boxId

    /**
     * toInt truncates toward zero, so a scaled 2.7 becomes 2, whereas onBoxChanged rounds.
     */
    override fun getScaledBoxes(): List<Box> {
        return boxes.map {
            Box(
                boxId = it.boxId,
                top = (it.top * scaleY).toInt(),
                left = (it.left* scaleX).toInt(),
                width = (it.width* scaleX).toInt(),
                height = (it.height* scaleY).toInt(),
            )
        }
    }
}

/*
 * Extends a React Native layout shadow node so that local data can force a native layout update
 * even when the normal dispatch sends none. setLocalData arms pendingLayout, and the next
 * dispatchUpdates either finds that the superclass already dispatched, or sends the layout itself.
 */
package app.layout

import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer
import com.facebook.react.uimanager.UIViewOperationQueue
import com.dalveren.apm.base.gson.getBoolean
import com.google.gson.JsonObject

class LayoutRequestShadowNode : LayoutShadowNode() {

    /**
     * Set only by setLocalData and cleared in dispatchUpdates, so a request lasts until the next
     * dispatch.
     */
    var pendingLayout = false

    override fun setLocalData(data: Any?) {
        super.setLocalData(data)

        // Only JsonObject data with "request_layout" true arms the flag; markUpdated makes
        // dispatchUpdates run for this node in the next batch.
        if (data is JsonObject && data.getBoolean("request_layout", false) == true) {
            pendingLayout = true
            markUpdated()
        }
    }

    override fun dispatchUpdates(
        absoluteX: Float,
        absoluteY: Float,
        uiViewOperationQueue: UIViewOperationQueue?,
        nativeViewHierarchyOptimizer: NativeViewHierarchyOptimizer?
    ): Boolean {
        /** call super to get layout */
        val dispatched = super.dispatchUpdates(
            absoluteX,
            absoluteY,
            uiViewOperationQueue,
            nativeViewHierarchyOptimizer
        )
        // If super already pushed the layout, forcing it again would repeat the work, so only the
        // flag is reset.
        if (dispatched) {
            pendingLayout = false
        } else if (pendingLayout) {
            if (nativeViewHierarchyOptimizer != null) {
                nativeViewHierarchyOptimizer.handleUpdateLayout(this)
            } else {
                // Without an optimizer, the update is queued under the parent's tag. With no
                // parent or a null queue, nothing is sent, but the flag is still cleared and true
                // is returned.
                parent?.let { parentNode ->
                    uiViewOperationQueue?.enqueueUpdateLayout(
                        parentNode.reactTag,
                        reactTag,
                        screenX,
                        screenY,
                        screenWidth,
                        screenHeight
                    )
                }
            }

            pendingLayout = false
            return true
        }

        return dispatched
    }
}

/*
 * Keeps a linear history of viewed pages as UserPathNode entries and answers each track call with
 * a FenriRoInfo that links a node to the one before it. A view either writes a new node after the
 * current index or, when an equal node is already indexed by hash, rewinds to that node and marks
 * it revisited. A click only remembers its node, so the next view takes it as parent. All state
 * lives in this singleton: pathNodes, the hash-to-index map, currentIndex (with -1 meaning empty)
 * and clickedNode.
 */
package com.dalveren.userpath

import app.tracking.event.PreSource
import fenriro.FenriRoInfo

object UserPathManager {

    private val firstPreSource by lazy {
        PreSource(
            lastClickEventId = "PATH_ROOT_FIRST",
            pageType = "PATH_ROOT_FIRST",
            pageSection = "PATH_ROOT_FIRST",
            targetType = "PATH_ROOT_FIRST",
            positionId = null,
            trackerId = null,
            targetTypeExt = null
        )
    }

    private val pathNodes = mutableListOf<UserPathNode>()
    private val nodeIndexByHash = mutableMapOf<Int, Int>()
    private var currentIndex = -1
    private var clickedNode: UserPathNode? = null

    private fun reset() {
        nodeIndexByHash.clear()
        pathNodes.clear()
        clickedNode = null
        currentIndex = -1
    }

    private fun pushNode(node: UserPathNode) {
        val nodeHash = node.hashCode()
        // The parent is the clicked node when a click came just before this view. It is the root
        // marker only when the path is empty, and null for a later view reached without a click.
        var parentInfo: PreSource? = firstPreSource
        clickedNode?.let {
            parentInfo = it.toPathInfo()
        } ?: run {
            if (currentIndex != -1) {
                parentInfo = null
            }
        }
        node.parentInfo = parentInfo
        node.revisited = false
        // After a revisit rewinds currentIndex below the end, the next slot is overwritten instead
        // of appended; e.g. with size 5 and currentIndex 2, the node goes to index 3.
        if (currentIndex >= (pathNodes.size - 1))
            pathNodes.add(node)
        else
            pathNodes[currentIndex + 1] = node
        currentIndex++
        nodeIndexByHash[nodeHash] = currentIndex
    }

    /**
     * Reports the current node's id, parent and revisit flag as the reference for the given node,
     * or the root marker when the path is empty. Only the given node's id is used.
     */
    private fun buildPathInfo(node: UserPathNode): FenriRoInfo {
        val id: String
        val parentInfo: PreSource?
        val revisited: Boolean
        if (currentIndex != -1) {
            id = pathNodes[currentIndex].nodeId
            parentInfo = pathNodes[currentIndex].parentInfo
            revisited = pathNodes[currentIndex].revisited
        } else {
            id = "PATH_ROOT_FIRST"
            parentInfo = firstPreSource
            revisited = false
        }
        return FenriRoInfo(
            lvId = id,
            enabled = revisited,
            vId = node.nodeId,
            info = parentInfo
        )
    }

    private fun onClick(node: UserPathNode): FenriRoInfo {
        clickedNode = node
        return buildPathInfo(node)
    }

    /**
     * Operations other than view and click only report against the current node and change no
     * state.
     */
    fun track(operation: String, node: UserPathNode): FenriRoInfo {
        return when (operation) {
            "view" -> onView(node)
            "click" -> onClick(node)
            else -> buildDefaultInfo(node)
        }
    }

    private fun buildDefaultInfo(model: UserPathNode): FenriRoInfo {
        return buildPathInfo(model)
    }

    private fun onView(newNode: UserPathNode): FenriRoInfo {
        val nodeHash = newNode.hashCode()
        if (currentIndex >= pathNodes.size) {
            reset()
        }
        // Revisit if node is existed in path
        if (nodeIndexByHash.containsKey(nodeHash)) {
            revisitNode(newNode)
        } else {
            // Caps the path at 250 nodes. When a new node would land at index 250, everything is
            // cleared, including any pending click, and the node starts a fresh path with the root
            // parent.
            if (currentIndex + 1 >= 250) {
                reset()
            }
            pushNode(newNode)
        }
        // The reference is the node before the current one; at index 0 it is the root marker.
        val refId = if (currentIndex != 0) pathNodes[currentIndex - 1].nodeId else "PATH_ROOT_FIRST"
        // Clearing the click here means a click only parents the very next view.
        clickedNode = null
        return FenriRoInfo(
            lvId = refId,
            enabled = newNode.revisited,
            vId = newNode.nodeId,
            info = newNode.parentInfo
        )
    }

    private fun revisitNode(newNode: UserPathNode) {
        val nodeHash = newNode.hashCode()
        nodeIndexByHash[nodeHash]?.let { oldIndex ->
            if (currentIndex >= pathNodes.size || oldIndex < 0) {
                reset()
                return
            }
            // Drop the index entries from the current node back to the revisited one
            for (i in currentIndex downTo oldIndex) {
                val ref = pathNodes[i]
                nodeIndexByHash.remove(ref.hashCode())
            }
            // Put the new node in place of the revisited one, keeping its parent
            newNode.parentInfo = pathNodes[oldIndex].parentInfo
            newNode.revisited = true
            // Nodes above oldIndex stay in pathNodes but are no longer indexed, so viewing them
            // again pushes instead of revisiting. For path A,B,C, revisiting A unindexes B and C
            // and sets currentIndex to 0.
            currentIndex = oldIndex
            pathNodes[oldIndex] = newNode
            nodeIndexByHash[nodeHash] = currentIndex
        }
    }
}

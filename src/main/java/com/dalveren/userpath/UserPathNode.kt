/*
 * Wraps one tracking event as a path node with a new unique id and a fingerprint of the event's
 * identifying fields. That fingerprint drives equals and hashCode, which lets UserPathManager find
 * an earlier equal node by hash. Events with neither positionId nor trackerId are keyed as views
 * by pageType and pageSection. All others are keyed as clicks by position, tracker, targetTypeExt
 * and target property hashes. toPathInfo turns the node into the PreSource given to the nodes that
 * follow it.
 */
package com.dalveren.userpath

import app.tracking.event.PreSource
import app.tracking.event.TrackingEvent2

import java.util.UUID

class UserPathNode(model: TrackingEvent2) {
    /**
     * A random UUID plus the current milliseconds, so two nodes from the same event still differ
     * in id. The id takes no part in equals or hashCode.
     */
    var nodeId = "${UUID.randomUUID()}${System.currentTimeMillis()}"
    var revisited = false
    var parentInfo: PreSource? = null

    private var paramsHash = 0
    private var pageId: String? = null
    private var eventName: String? = null
    private var extraHash = 0
    private var dataHash = 0
    private var clickTag: String? = null
    private var clickTime: Long? = null
    private var viewKey: String? = null
    private var viewValue: String? = null

    init {
        val data = model.data?.toMutableMap() ?: mutableMapOf()
        // view_common is removed before hashing, so events differing only there compare equal. A
        // null data map hashes as an empty one.
        data.remove("view_common")
        paramsHash = data.hashCode()
        pageId = model.targetType
        if (model.positionId == null && model.trackerId == null) {
            viewKey = model.pageType
            viewValue = model.pageSection
        } else {
            clickTag = model.positionId
            clickTime = model.trackerId
            eventName = model.targetTypeExt
            // Only hashes of the target properties are kept; a null property hashes to 0.
            extraHash = model.targetProperty.hashCode()
            dataHash = model.targetPropertyExt.hashCode()
        }
    }

    fun toPathInfo(): PreSource {
        return PreSource(
            pageType = viewKey,
            pageSection = viewValue,
            targetType = pageId,
            positionId = clickTag,
            trackerId = clickTime,
            targetTypeExt = eventName,
            lastClickEventId = nodeId
        )
    }

    /**
     * Combines exactly the fields equals compares, with null values adding 0, so equal nodes share
     * a hash. nodeId, revisited and parentInfo are excluded, so changing them does not alter the
     * hash.
     */
    override fun hashCode(): Int {
        var hash = viewKey.hashCode()
        hash = 31 * hash + viewValue.hashCode()
        hash = 31 * hash + pageId.hashCode()
        hash = 31 * hash + paramsHash
        hash = 31 * hash + extraHash
        hash = 31 * hash + clickTag.hashCode()
        hash = 31 * hash + clickTime.hashCode()
        hash = 31 * hash + eventName.hashCode()
        hash = 31 * hash + dataHash
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserPathNode

        if (viewKey != other.viewKey) return false
        if (viewValue != other.viewValue) return false
        if (pageId != other.pageId) return false
        if (paramsHash != other.paramsHash) return false
        if (clickTag != other.clickTag) return false
        if (clickTime != other.clickTime) return false
        if (extraHash != other.extraHash) return false
        if (dataHash != other.dataHash) return false
        if (eventName != other.eventName) return false

        return true
    }
}

/*
 * Holds one looper message's timing and identity for Gson output, with stackTrace kept as an array
 * that prepareSerialize turns into the serialized stack string. The overridden equals, hashCode
 * and toString compare and print that array by content.
 */
package com.dalveren.apm.looper.meta

import com.google.gson.annotations.SerializedName

/**
 * Defaults describe a single CONTINUES message with zero durations; isDoFrame and the phase
 * durations stay null unless set.
 */
data class MessageExecutionInfo(

    @SerializedName("type")
    var messageType: MessageType = MessageTypes.CONTINUES,

    @SerializedName("wall_time")
    var wallDuration: Long = 0,

    @SerializedName("cpu_time")
    var cpuDuration: Long = 0,

    @SerializedName("do_frame")
    var isDoFrame: Boolean? = null,

    @SerializedName("input_time")
    var inputDuration: Long? = null,

    @SerializedName("anim_time")
    var animDuration: Long? = null,

    @SerializedName("traversal_time")
    var traversalDuration: Long? = null,

    @SerializedName("counts")
    var messageCounts: Int = 1,

    @SerializedName("what")
    var what: Int? = null,

    @SerializedName("handler")
    var handler: String? = null,

    @SerializedName("callback")
    var callback: String? = null,

    @Transient
    var stackTrace: Array<StackTraceElement>? = null,

    @SerializedName("stack")
    var stackTraceString: String? = null,

    @SerializedName("occur_time")
    var occurTime: Long = 0,

    @SerializedName("end_time")
    var endTime: Long = 0
) {

    /**
     * Must run before Gson serialization, since the transient stackTrace is skipped; it fills
     * stackTraceString from the array and leaves it unchanged when the array is null.
     */
    fun prepareSerialize() {
        stackTrace?.let {
            val stackLength = it.size
            val stackTraceBuilder = StringBuilder()

            // With 8 frames, indices 3 to 7 are skipped and frames 0 to 2 kept; with 5 or fewer
            // frames every frame is kept.
            for ((index, elem) in it.withIndex()) {
                // with more than 5 frames, the last 5 frames are left out
                if (stackLength > 5 && index in stackLength - 5 until stackLength) {
                    continue
                }
                stackTraceBuilder.append(elem)
                // Each kept frame ends with a newline, so a non-empty result has a trailing one.
                stackTraceBuilder.append("\n")
            }

            stackTraceString = stackTraceBuilder.toString()
        }

    }

    /**
     * Compares every field except endTime, so records differing only in end time are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageExecutionInfo

        if (messageType != other.messageType) return false
        if (wallDuration != other.wallDuration) return false
        if (cpuDuration != other.cpuDuration) return false
        if (isDoFrame != other.isDoFrame) return false
        if (inputDuration != other.inputDuration) return false
        if (animDuration != other.animDuration) return false
        if (traversalDuration != other.traversalDuration) return false
        if (messageCounts != other.messageCounts) return false
        if (what != other.what) return false
        if (handler != other.handler) return false
        if (callback != other.callback) return false
        // Arrays match by contents; a null array equals only another null array.
        if (stackTrace != null) {
            if (other.stackTrace == null) return false
            if (!stackTrace.contentEquals(other.stackTrace)) return false
        } else if (other.stackTrace != null) return false
        if (stackTraceString != other.stackTraceString) return false
        return occurTime == other.occurTime
    }

    /**
     * Hashes a subset of what equals compares, leaving out isDoFrame, the phase durations and
     * endTime, so equal objects still get equal hashes.
     */
    override fun hashCode(): Int {
        var result = messageType.hashCode()
        result = 31 * result + wallDuration.hashCode()
        result = 31 * result + cpuDuration.hashCode()
        result = 31 * result + messageCounts
        result = 31 * result + (what ?: 0)
        result = 31 * result + (handler?.hashCode() ?: 0)
        result = 31 * result + (callback?.hashCode() ?: 0)
        result = 31 * result + (stackTrace?.contentHashCode() ?: 0)
        result = 31 * result + (stackTraceString?.hashCode() ?: 0)
        result = 31 * result + occurTime.hashCode()
        return result
    }

    /**
     * Prints stackTrace element by element and includes endTime, which equals ignores.
     */
    override fun toString(): String {
        return "MessageExecutionInfo(messageType=$messageType, wallDuration=$wallDuration, " +
            "cpuDuration=$cpuDuration, isDoFrame=$isDoFrame, inputDuration=$inputDuration, " +
            "animDuration=$animDuration, traversalDuration=$traversalDuration, " +
            "messageCounts=$messageCounts, what=$what, handler=$handler, callback=$callback, " +
            "stackTrace=${stackTrace?.contentToString()}, stackTraceString=$stackTraceString, " +
            "occurTime=$occurTime, endTime=$endTime)"
    }
}

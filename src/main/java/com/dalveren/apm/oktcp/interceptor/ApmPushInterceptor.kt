/*
 * Records each pushed TCP message as a completed network event for monitoring. When the "oktcp"
 * task is enabled, interceptPush passes the response to recordResponse. That method parses the
 * packet, fills a NetInfo marked as a push, reports it, feeds the outcome to network quality
 * tracking and then calls recordFinishListener. The context is returned unchanged, and any
 * Exception raised while recording is logged, not rethrown.
 */
package com.dalveren.apm.oktcp.interceptor

import app.net.model.PushContext
import app.net2.PushInterceptor
import app.net2.TcpResponse
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.net.IOkTcpReturnCodeParser
import com.dalveren.apm.base.api.net.IPacketParser
import com.dalveren.apm.base.api.net.IUrlSplitter
import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.net.process.NetProcessInfo
import com.dalveren.apm.netquality.NetQualityManager
import com.dalveren.apm.oktcp.parser.ErrorCodeParser

class ApmPushInterceptor(
    private val packetParser: IPacketParser?,
    private val respCodeParser: IOkTcpReturnCodeParser?,
    private val customUrlSplitter: IUrlSplitter?
): PushInterceptor {
    companion object {
        const val TAG = "ApmPushInterceptor"
    }

    var recordFinishListener: ((NetProcessInfo) -> Unit)? = null

    /**
     * A non-null pair from the splitter sets both url and urlParams. Otherwise url becomes the raw
     * command, or "unknown command" when the command is null, and urlParams keeps its prior value.
     */
    private fun processCommand(netInfo: NetInfo, command: String?) {
        val result = command?.let {
            customUrlSplitter?.split(it)
        }
        if (result != null) {
            netInfo.url = result.first
            netInfo.urlParams = result.second
        } else {
            netInfo.url = command ?: "unknown command"
        }
    }

    private fun recordResponse(response: TcpResponse) {
        val packet = response.message
        val dataPair = packetParser?.parse(packet)
        val content = dataPair?.content
        val command = dataPair?.command
        // A packet without its own request id gets a freshly built one, so every push record has a
        // rid.
        val rid = packet.getRequestId() ?: NetInfo.buildRid()

        val netInfo = NetInfo("oktcp", rid).apply {
            fromPush = 1
            startTime = TimeUtil.systemTime()
            // A push has no outgoing request, so start and end share one timestamp and the event
            // has zero duration.
            endTime = startTime
            receivedBodyBytes = packet.toByteArray().size.toLong()
            processCommand(this, command)
            // The return code is "0" when there is no code parser or the parser returns null.
            returnCode = (respCodeParser?.parse(response, content, url) ?: 0).toString()
            errorCode = ErrorCodeParser.parse(response)
        }
        // report result
        NetProcessInfo(netInfo).let {
            it.responseBody = content ?: "(unparsed bytes)"
            it.isRequestNetwork = true
            it.report()
            // feed the outcome back to network quality tracking
            if (NetQualityManager.hasInit) {
                // Quality tracking counts the push as successful only when the error code is
                // exactly 0.
                NetQualityManager.request.feedbackRequestResult(netInfo.url, netInfo.dstIp, it.netInfo.errorCode == 0)
            } else {
                ApmLog.w("NetQualityManager", "call before init")
            }
            recordFinishListener?.invoke(it)
        }
    }

    override fun interceptPush(context: PushContext): PushContext {
        if (ApmContext.isTaskEnable("oktcp")) {
            val response = context.response
            try {
                recordResponse(response)
            } catch (e: Exception) {
                ApmLog.i(TAG, "[interceptPush] error: ${e.message}")
            }
        }
        return context
    }
}

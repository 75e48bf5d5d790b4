/*
 * Measures request/response round trips over TCP for monitoring. interceptRequest records the
 * start time, size and command of each outgoing packet in a NetProcessInfo and keeps it in a map
 * keyed by request id. interceptResponse removes that entry, adds the end time, cost, size, error
 * and return codes, and then reports it. It also feeds network quality tracking and calls
 * recordFinishListener. Both hooks run only when the "oktcp" task is enabled, swallow and log any
 * Exception, and return their context unchanged.
 */
package com.dalveren.apm.oktcp.interceptor

import app.net.model.RequestContext
import app.net.model.ResponseChain
import app.net2.TcpInterceptor
import app.net2.TcpRequest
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

class ApmTcpInterceptor(
    private val packetParser: IPacketParser?,
    private val respCodeParser: IOkTcpReturnCodeParser?,
    private val customUrlSplitter: IUrlSplitter?
): TcpInterceptor {
    companion object {
        const val TAG = "ApmTcpInterceptor"
    }

    /**
     * Holds the in-flight records between the request and response hooks. Entries are added in
     * recordRequest and removed in recordResponse.
     */
    private val map = HashMap<String, NetProcessInfo>()
    var recordFinishListener: ((NetProcessInfo) -> Unit)? = null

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

    private fun recordRequest(request: TcpRequest) {
        val packet = request.message
        // A generated id is used only locally: such requests are never stored, so no response gets
        // matched to them.
        val id = packet.getRequestId() ?: NetInfo.buildRid()
        val dataPair = packetParser?.parse(packet)
        val body = dataPair?.content
        val command = dataPair?.command
        NetInfo("oktcp", id).let {
            it.startTime = TimeUtil.systemTime()
            // This tag-based url is immediately overwritten by processCommand below.
            it.url = request.tag
            it.sentBodyBytes = packet.toByteArray().size.toLong()

            NetProcessInfo(it).let { info ->
                if (ApmContext.isDebug()) {
                    info.requestBody = body ?: "(unparsed bytes)"
                }
                // The request tag takes priority over the parsed command. For example, a tag of
                // null and a command of "login" gives a url derived from "login".
                val processName = request.tag ?: command
                processCommand(it, processName)
                // Only a packet that carries its own request id gets an entry the response can
                // find.
                if (packet.getRequestId() != null) map[id] = info
            }
        }
    }

    private fun recordResponse(request: TcpRequest, response: TcpResponse) {
        val packet = response.message
        val id = request.requestId
        if (id == null) {
            ApmLog.i(TAG, "[recordResponse] empty id")
            return
        }

        // Removing the entry prevents a second response with the same id from reporting twice. An
        // unmatched id is logged and skipped.
        val processInfo = map.remove(id)
        if (processInfo == null) {
            ApmLog.i(TAG, "[recordResponse] empty processInfo")
            return
        }
        processInfo.netInfo.let {
            it.endTime = TimeUtil.systemTime()
            // The cost is the difference in system time, for example 1250 - 1000 = 250.
            it.totalCost = it.endTime - it.startTime
            it.receivedBodyBytes = packet.toByteArray().size.toLong()
            it.errorCode = ErrorCodeParser.parse(response)
            it.errorCause = response.error?.name
        }
        val dataPair = packetParser?.parse(packet)
        val content = dataPair?.content
        processInfo.responseBody = content ?: "(unparsed bytes)"
        processInfo.netInfo.let {
            // The return code parser sees the url set at request time, before the fallback below.
            // It defaults to "0" when there is no parser or the parser returns null.
            it.returnCode = (respCodeParser?.parse(response, content, it.url) ?: 0).toString()
            // When the request side left the url blank, the command parsed from the response is
            // tried instead.
            if (it.url.isNullOrBlank()) {
                processCommand(it, dataPair?.command)
            }
        }
        processInfo.isRequestNetwork = true
        processInfo.report()
        // feed the outcome back to network quality tracking
        processInfo.netInfo.let {
            if (NetQualityManager.hasInit) {
                // Only an error code of exactly 0 counts as success for quality tracking.
                NetQualityManager.request.feedbackRequestResult(it.url, it.dstIp, it.errorCode == 0)
            } else {
                ApmLog.w("NetQualityManager", "call before init")
            }
        }
        recordFinishListener?.invoke(processInfo)
    }

    override fun interceptRequest(context: RequestContext): RequestContext {
        if (ApmContext.isTaskEnable("oktcp")) {
            val request = context.request
            try {
                recordRequest(request)
            } catch (e: Exception) {
                ApmLog.i(TAG, "[interceptRequest] error: ${e.message}")
            }
        }
        return context
    }

    override fun interceptResponse(context: ResponseChain): ResponseChain {
        if (ApmContext.isTaskEnable("oktcp")) {
            val request = context.context.request
            val response = context.response
            try {
                recordResponse(request, response)
            } catch (e: Exception) {
                ApmLog.i(TAG, "[interceptRequest] error: ${e.message}")
            }
        }
        return context
    }
}

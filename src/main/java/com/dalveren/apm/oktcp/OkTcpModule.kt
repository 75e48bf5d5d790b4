/*
 * Implements the OkTcp API as an APM module by attaching APM TCP and push interceptors to a
 * TcpClient builder. It can attach them automatically with default parsers, or with
 * caller-supplied parsers and a URL splitter. In debug builds, install registers a debug cache and
 * two buttons that open the TCP history and error views, all under the "oktcp" key. It also
 * supplies the task factory and builds default return-code parsers.
 */
package com.dalveren.apm.oktcp

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.net.IOkTcpReturnCodeParser
import com.dalveren.apm.base.api.net.IPacketParser
import com.dalveren.apm.base.api.net.IUrlSplitter
import com.dalveren.apm.base.api.oktcp.OkTcpApi
import com.dalveren.apm.base.api.oktcp.OkTcpMonitorConfig
import com.dalveren.apm.base.api.ui.DebugButtonItem
import com.dalveren.apm.base.ui.DebugCacheManager
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.oktcp.interceptor.ApmPushInterceptor
import com.dalveren.apm.oktcp.interceptor.ApmTcpInterceptor
import com.dalveren.apm.oktcp.parser.DefaultReturnCodeParser
import app.net2.PushInterceptor
import app.net2.TcpClient
import app.net2.TcpInterceptor

@SpearImpl
internal class OkTcpModule : OkTcpApi, IApmModule {

    /**
     * True when no interceptor in the list is an ApmTcpInterceptor, so the automatic path adds at
     * most one.
     */
    private fun needAddInterceptor(interceptors: List<TcpInterceptor>): Boolean {
        return interceptors.firstOrNull { it is ApmTcpInterceptor } == null
    }

    private fun needAddPushInterceptor(pushInterceptors: List<PushInterceptor>): Boolean {
        return pushInterceptors.firstOrNull { it is ApmPushInterceptor } == null
    }

    /**
     * Adds default-configured interceptors only where each list lacks one. For example, if list
     * already holds an ApmTcpInterceptor but list1 has no ApmPushInterceptor, only the push
     * interceptor is added.
     */
    override fun asmBuild(
        b1: TcpClient.TcpClientBuilder,
        list: List<TcpInterceptor>,
        list1: List<PushInterceptor>
    ): TcpClient.TcpClientBuilder {
        if (needAddInterceptor(list)){
            b1.addInterceptor(ApmTcpInterceptor(null, DefaultReturnCodeParser(), null))
        }
        if (needAddPushInterceptor(list1)){
            b1.addPushInterceptor(ApmPushInterceptor(null, DefaultReturnCodeParser(), null))
        }
        return b1
    }

    /**
     * A null return-code parser falls back to DefaultReturnCodeParser. Each interceptor gets its
     * own parser instance, while packetParser and the splitter are shared.
     */
    override fun custom(
        packetParser: IPacketParser?,
        retCodeParser: IOkTcpReturnCodeParser?,
        customUrlSplitter: IUrlSplitter?
    ): OkTcpMonitorConfig {
        return OkTcpMonitorConfig(
            ApmTcpInterceptor(packetParser,
                retCodeParser ?: DefaultReturnCodeParser(), customUrlSplitter),
            ApmPushInterceptor(packetParser,
                retCodeParser ?: DefaultReturnCodeParser(), customUrlSplitter)
        )
    }

    /**
     * Unlike asmBuild, this adds both interceptors without checking for existing ones, so calling
     * it on a builder that already has them adds another pair.
     */
    override fun inject(
        b1: TcpClient.TcpClientBuilder,
        parser: IPacketParser?,
        parser1: IOkTcpReturnCodeParser?,
        splitter: IUrlSplitter?
    ): TcpClient.TcpClientBuilder {
        val config = custom(parser, parser1, splitter)
        b1.addInterceptor(config.tcpInterceptor)
        b1.addPushInterceptor(config.pushInterceptor)
        return b1
    }

    /**
     * Outside debug builds, nothing is registered.
     */
    override fun install() {
        with(DebugView) {
            if (ApmContext.isDebug()) {
                api.saveCache(
                    "oktcp",
                    DebugCacheManager()
                )
                api.updateButtons(
                    arrayListOf(
                        DebugButtonItem("tcp history") {
                            api.showNetHistory(
                                ApmContext.appContext,
                                "oktcp"
                            )
                        },
                        DebugButtonItem("tcp error") {
                            api.showNetLog(
                                ApmContext.appContext,
                                "oktcp"
                            )
                        }
                    )
                )
            }
        }
    }

    /**
     * Returns a new factory on each call.
     */
    override fun taskFactory(): ITaskFactory {
        return OkTcpTaskFactory()
    }

    /**
     * With a null codeKey, uses the parser's no-argument constructor; otherwise it passes the key
     * list through.
     */
    override fun customGsonParser(codeKey: List<String>?): DefaultReturnCodeParser {
        return codeKey?.let {
            DefaultReturnCodeParser(it)
        } ?: DefaultReturnCodeParser()
    }
}

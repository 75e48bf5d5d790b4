/*
 * Supplies the init manager with main-process startup tasks for each lifecycle phase.
 * Attach-base-context registers logging and language. Application-create registers a long
 * synchronous list plus any default rules, then a task group with dependency links, then idle
 * handlers. Main-activity-create adds the location service, and first-page-inflate adds nothing.
 * The group's links point at NetworkInitTask and RNInitTask, which are registered in the
 * synchronous list rather than the group.
 */
package com.dalveren.foody.driver.global.init.providers

import com.dalveren.android.base.initmanager.core.ITaskProvider
import com.dalveren.foody.driver.global.init.tasks.ConfigInitTask
import com.dalveren.foody.driver.global.init.tasks.CoreServerInitTask
import com.dalveren.foody.driver.global.init.tasks.CrashHandlerInitTask
import com.dalveren.foody.driver.global.init.tasks.CrashlyticsInitTask
import com.dalveren.foody.driver.global.init.tasks.HybridInitTask
import com.dalveren.foody.driver.global.init.tasks.LiveChatSdkInitTask
import com.dalveren.foody.driver.global.init.tasks.LocationServiceInitTask
import com.dalveren.foody.driver.global.init.tasks.LoginInitTask
import com.dalveren.foody.driver.global.init.tasks.MMKVTask
import com.dalveren.foody.driver.global.init.tasks.NtpInitTask
import com.dalveren.foody.driver.global.init.tasks.SpearTask
import com.dalveren.foody.driver.global.init.tasks.ThreadPoolMonitorTask
import com.dalveren.foody.driver.global.init.tasks.WebViewSourceMoveTask
import com.dalveren.foody.driver.global.init.tasks.push.OfflinePushInitTask
import com.dalveren.foody.driver.global.init.tasks.push.PushInitTask
import com.dalveren.foody.driver.global.init.tasks.rn.RNInitTask
import com.dalveren.foody.driver.im.init.ChatInitTask
import app.defaults.DefaultHandlerHolder
import app.defaults.DefaultRuleHolder
import app.bootstrap.ConfigInitTask2
import app.init2.InitScope
import app.init2.addDependentTask
import app.init2.addSyncTasks
import app.init2.executeIdleTasks
import app.init2.runOnGroup
import app.init2.toTaskGroup
import app.startup.tasks.AbTestInitTask
import app.startup.tasks.AppsFlyerInitTask
import app.startup.tasks.BizActionLogInitTask
import app.startup.tasks.DeepLinkInitTask
import app.startup.tasks.DownloadInitTask
import app.startup.tasks.FloatingViewInitTask
import app.startup.tasks.GsonInitTask
import app.startup.tasks.LanguageInitTask
import app.startup.tasks.MapInitTask
import app.startup.tasks.PermissionInitTask
import app.startup.tasks.PopManagerInitTask
import app.startup.tasks.RemoteConfigInitTask
import app.startup.tasks.UploaderInitTask
import app.logging2.LoggerInitTask
import app.apm.click.ApmInitTask
import app.apm.click.FileCacheInitTask
import app.apm.click.NetQualityInitTask
import network.DnsInitTask
import app.dns.NetworkInitTask
import app.router.RouterInitTask
import app.startup.SppServiceInitializer
import app.init3.RunnableTaskBase
import init.MainProcessTraceIdInitTask

class MainProcessProvider : ITaskProvider() {

    /**
     * Order matters here: the synchronous list is added first, then the group and its links, then
     * the idle handlers.
     */
    override fun whenApplicationOnCreate(executor: InitScope) {
        // The list is mutable only so default rules can be appended. orEmpty turns a null
        // defaultRules into no extra tasks. With null rules the list holds the 29 tasks written
        // here, and with three rules it holds 32. Entries mix fresh instances, Kotlin objects and
        // shared instance fields.
        val tasks = mutableListOf<RunnableTaskBase>(
            SpearTask(), MMKVTask(), MainProcessTraceIdInitTask(), GsonInitTask(),
            CrashlyticsInitTask.INSTANCE, PermissionInitTask.instance, FileCacheInitTask(),
            NetQualityInitTask(), ApmInitTask(), SppServiceInitializer(), RNInitTask,
            OfflinePushInitTask(), PushInitTask(), CoreServerInitTask(), RouterInitTask(), ChatInitTask(),
            NetworkInitTask, DownloadInitTask.instance, HybridInitTask.instance, PopManagerInitTask(), FloatingViewInitTask(),
            DeepLinkInitTask(), UploaderInitTask(), CrashHandlerInitTask(), ConfigInitTask2(), LiveChatSdkInitTask(),
            BizActionLogInitTask(), AppsFlyerInitTask(), AbTestInitTask()
        ).apply { addAll(DefaultRuleHolder.defaultRules.orEmpty()) }

        // MainProcess
        executor.addSyncTasks(
            *tasks.toTypedArray()
        )

        // 任务组及其依赖关系
        val taskGroup = executor.toTaskGroup(
            ConfigInitTask, LoginInitTask, MapInitTask.instance,
            DnsInitTask(), NtpInitTask, WebViewSourceMoveTask,
            ThreadPoolMonitorTask(), RemoteConfigInitTask.instance
        )
        // Inside this block each group task is tied to a task from the synchronous list through
        // addDependentTask. Config, login and NTP go to NetworkInitTask, and the WebView source
        // move goes to RNInitTask.
        taskGroup.runOnGroup {
            ConfigInitTask.addDependentTask(NetworkInitTask)
            LoginInitTask.addDependentTask(NetworkInitTask)
            NtpInitTask.addDependentTask(NetworkInitTask)
            WebViewSourceMoveTask.addDependentTask(RNInitTask)
        }

        // 启动时延后执行的空闲任务
        executor.executeIdleTasks(
            *DefaultHandlerHolder.defaultHandlers.toTypedArray()
        )
    }

    /**
     * Logger and language tasks are registered in the earliest phase, before the
     * application-create list above is added.
     */
    override fun whenAttachedBaseContext(executor: InitScope) {
        executor.addSyncTasks(
            LoggerInitTask(), LanguageInitTask.instance
        )
    }

    /**
     * The location service is not started at application creation. It waits until the main
     * activity is created.
     */
    override fun whenMainActivityOnCreate(executor: InitScope) {
        executor.addSyncTasks(
            LocationServiceInitTask.instance
        )
    }

    /**
     * This phase is overridden but registers no tasks.
     */
    override fun whenFirstPageFinishedInflate(executor: InitScope) {

    }
}

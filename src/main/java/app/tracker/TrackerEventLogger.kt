/*
 * Forwards each selected serialized event string to the tracker module's logEvent. The safe calls
 * drop the event silently when the registry or the module is null.
 */
package app.tracker

import app.sdk.SdkRegistryHolder
import plugin.hostlegacy.LegacyCallback

/**
 * 追踪打点事件记录器。
 *
 * 将埋点事件转发给 SDK 的埋点模块；注册表或模块不可用时忽略该事件。
 */
class TrackerEventLogger : LegacyCallback {
    override fun onSelected(serializedEvent: String) {
        SdkRegistryHolder.sdkRegistry?.shopeeTrackerModule?.logEvent(serializedEvent)
    }
}

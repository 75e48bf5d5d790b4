package com.dalveren.apm.base.api.params

import com.google.gson.annotations.SerializedName as c
import java.util.concurrent.CopyOnWriteArrayList

class ApmParams(
    @c("mdapAppName")
    val mdapAppName: String,
    @c("appVersion")
    val mdapAppVersion: String,
    @c("apmUUID")
    val apmUUID: String,
    userId: String? = null,
    @c("deviceId")
    var deviceId: String = "",
    @c("sampleRate")
    var sampleRate: Float = 0f,
    @c("phone")
    var phone: String? = null,
    @c("email")
    var email: String? = null,
    @c("push_token")
    var pushToken: String? = null,
    @c("push_channel")
    var pushChannel: PushTokenChannel = PushTokenChannel.Unknown,
    @c("country")
    var country: String? = null,
    @c("city")
    var city: String? = null,
    @c("rnSDKVersion")
    var rnSDKVersion: String? = null,
    @c("rnBundleCount")
    var rnBundleCount: Long? = null,
    @c("rnBundleVersion")
    var rnBundleVersion: String? = null,
    @c("securityFingerPrint")
    var securityFingerPrint: String?
) {
    /**
     * Copy-on-write, so notifying can iterate while observers are added or removed; kept out of
     * serialization.
     */
    @Transient
    private val listeners = CopyOnWriteArrayList<(old: String?, new: String?) -> Unit>()

    @Volatile
    @c("userId")
    var userId: String? = userId
        set(value) {
            // Written before notifying, so listeners reading userId already see the new value.
            val old = field
            field = value
            // observers are only notified when the id actually changes
            if (old != value) {
                for (listener in listeners) {
                    listener(old, value)
                }
            }
        }

    /**
     * Omitted arguments reset phone, email and push fields. userId goes last so its listeners see
     * the other fields already updated.
     */
    fun setUserInfo(
        userId: String,
        phone: String? = null,
        email: String? = null,
        pushToken: String? = null,
        pushChannel: PushTokenChannel = PushTokenChannel.Unknown
    ) {
        this.phone = phone
        this.email = email
        this.pushToken = pushToken
        this.pushChannel = pushChannel
        // update userId need at last
        this.userId = userId
    }

    fun ignoreUserId(block: (old: String?, new: String?) -> Unit) {
        listeners.remove(block)
    }

    /**
     * Adding the same block twice registers it once; ignoreUserId needs that same instance.
     */
    fun observeUserId(block: (old: String?, new: String?) -> Unit) {
        listeners.addIfAbsent(block)
    }

}

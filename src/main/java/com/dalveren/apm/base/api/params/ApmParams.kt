/*
 * Holds the app, device and user parameters that Gson serializes under the field names given in
 * each @SerializedName, and lets callers watch for changes to userId. Observers sit in a transient
 * list that Gson skips. The userId setter calls each observer with the old and new value, but only
 * when the value differs. setUserInfo writes the contact and push fields before userId, so
 * observers already see them updated.
 */
package com.dalveren.apm.base.api.params

import com.google.gson.annotations.SerializedName
import java.util.concurrent.CopyOnWriteArrayList

class ApmParams(
    @SerializedName("mdapAppName")
    val mdapAppName: String,
    @SerializedName("appVersion")
    val mdapAppVersion: String,
    @SerializedName("apmUUID")
    val apmUUID: String,
    userId: String? = null,
    @SerializedName("deviceId")
    var deviceId: String = "",
    @SerializedName("sampleRate")
    var sampleRate: Float = 0f,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("push_token")
    var pushToken: String? = null,
    @SerializedName("push_channel")
    var pushChannel: PushTokenChannel = PushTokenChannel.Unknown,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("rnSDKVersion")
    var rnSDKVersion: String? = null,
    @SerializedName("rnBundleCount")
    var rnBundleCount: Long? = null,
    @SerializedName("rnBundleVersion")
    var rnBundleVersion: String? = null,
    @SerializedName("securityFingerPrint")
    var securityFingerPrint: String?
) {
    /**
     * A copy-on-write list lets the setter iterate while other threads add or remove observers,
     * without a ConcurrentModificationException.
     */
    @Transient
    private val listeners = CopyOnWriteArrayList<(old: String?, new: String?) -> Unit>()

    /**
     * The constructor argument fills the backing field without going through the setter, so no
     * observer runs for the initial value.
     */
    @Volatile
    @SerializedName("userId")
    var userId: String? = userId
        set(value) {
            val old = field
            field = value
            // observers are only notified when the id actually changes
            if (old != value) {
                // Observers run on the thread that wrote userId, in the order they were added.
                for (listener in listeners) {
                    listener(old, value)
                }
            }
        }

    fun setUserInfo(
        userId: String,
        phone: String? = null,
        email: String? = null,
        pushToken: String? = null,
        pushChannel: PushTokenChannel = PushTokenChannel.Unknown
    ) {
        // Every field is overwritten, so omitted arguments reset phone, email and push token to
        // null and the channel to Unknown.
        this.phone = phone
        this.email = email
        this.pushToken = pushToken
        this.pushChannel = pushChannel
        // update userId need at last
        this.userId = userId
    }

    fun ignoreUserId(block: (old: String?, new: String?) -> Unit) {
        // Removal works only with the same function object that was passed to observeUserId.
        listeners.remove(block)
    }

    fun observeUserId(block: (old: String?, new: String?) -> Unit) {
        listeners.addIfAbsent(block)
    }

}

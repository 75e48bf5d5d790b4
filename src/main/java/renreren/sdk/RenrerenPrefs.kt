/*
 * Stores a gateway URL, merchant ids, linking tokens and a device secret in one private
 * preferences file, and turns result and status codes into localized text. init stores the context
 * first and then persists each non-null value. Every getter and save goes through getPrefs, which
 * needs that context to still be alive.
 */
package renreren.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.renreren.StringRes2
import com.dalveren.foody.common.framework.sp.SafelySpManager
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.util.UUID

/**
 * Process-wide RenreRen settings in one preferences file; every read or write needs a context from
 * init() first.
 */
internal object RenrerenPrefs {

    /**
     * The context is held weakly so this singleton does not keep it alive; once it is collected,
     * preference access throws and text lookups return empty strings.
     */
    var contextRef: WeakReference<Context> = WeakReference(null)
    /**
     * Kept in memory only and never written to preferences; init replaces this default when it is
     * given a value.
     */
    var requestCode = 0xABCD

    fun getGateway(): String {
        return getPrefs().getString("sp_key_renreren_gateway", "") ?: ""
    }

    fun getGatewayUrl(): String {
        return getGateway()
    }

    fun loadMerchantUserId(): String {
        return getPrefs().getString("sp_key_merchant_user_id", "") ?: ""
    }

    fun getMerchantUserId(): String {
        return loadMerchantUserId()
    }

    fun loadLinkingToken(): String {
        return getPrefs().getString("sp_key_linking_token", "") ?: ""
    }

    /**
     * An empty id reads the unsuffixed key, while id "42" reads "sp_key_linking_token-42"; a
     * missing entry yields an empty string.
     */
    fun getLinkingToken(merchantUserId: String): String {
        return if (TextUtils.isEmpty(merchantUserId)) {
            loadLinkingToken()
        } else {
            getPrefs().getString("sp_key_linking_token" + "-" + merchantUserId, "") ?: ""
        }
    }

    /**
     * On the first call this creates a random UUID and commits it synchronously, so every later
     * call and signature reuses the same secret.
     */
    @SuppressLint("ApplySharedPref")
    fun getDeviceSecret(): String {
        getPrefs().apply {
            var secret = getString("sp_key_device_secret", null)
            if (secret == null) {
                secret = UUID.randomUUID().toString()
                edit().putString("sp_key_device_secret", secret).commit()
            }
            return secret
        }
    }

    /**
     * Joins the device secret and the params with '^', so params "a","b" give "<secret>^a^b". It
     * then hashes the UTF-8 bytes with SHA-256 and returns 64 lowercase hex characters.
     */
    fun computeSignature(vararg params: String): String {
        val build = StringBuilder()
        build.append(getDeviceSecret())
        params.forEach {
            build.append("^" + it)
        }
        val text = build.toString()
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        val str = StringBuilder()
        // %02x on a Byte prints negative values in their unsigned form, so -1 becomes "ff" and
        // every byte stays two characters.
        digest.forEach {
            str.append("%02x".format(it))
        }
        val hexHash = str.toString()
        RenrerenLogger.log(text + " - " + hexHash)
        return hexHash
    }

    /**
     * The save methods use commit, so each value is on disk before they return, and they block the
     * calling thread meanwhile.
     */
    @SuppressLint("ApplySharedPref")
    fun saveGateway(gatewayUrl: String) {
        getPrefs().edit().putString("sp_key_renreren_gateway", gatewayUrl).commit()
    }

    @SuppressLint("ApplySharedPref")
    fun saveMerchantId(merchantId: String) {
        getPrefs().edit().putString("sp_key_merchant_id", merchantId).commit()
    }

    @SuppressLint("ApplySharedPref")
    fun saveMerchantUserId(merchantUserId: String) {
        getPrefs().edit().putString("sp_key_merchant_user_id", merchantUserId).commit()
    }

    /**
     * Codes 2 through 8 have their own text; any other value, including 0 and 1, gets the
     * unknown-error text.
     */
    fun getErrorText(err: Int): String {
        val res = when (err) {
            2 -> StringRes2.airpaysdk_error_not_installed
            3 -> StringRes2.airpaysdk_error_version_too_low
            4 -> StringRes2.airpaysdk_error_sdk_version_too_low
            5 -> StringRes2.airpaysdk_error_user_rejected
            6 -> StringRes2.airpaysdk_error_signature_invalid
            7 -> StringRes2.airpaysdk_error_linking_failed
            8 -> StringRes2.airpaysdk_error_not_an_renreren_request
            else -> StringRes2.airpaysdk_error_unknown
        }
        return getString(res)
    }

    // Maps an RenreRen result code to an order status code.
    fun mapErrorCode(errorCode: Int): Int = when (errorCode) {
        // Only 20 becomes success (0), and 104 passes through unchanged; every other code maps to
        // 5, so each result is a status that getOrderStatusMessage names.
        20 -> 0
        104 -> 104
        else -> 5
    }

    /**
     * Unlisted statuses share the text of status 5; with no live context the result is an empty
     * string.
     */
    fun getOrderStatusMessage(status: Int): String {
        val res = when (status) {
            0 -> StringRes2.airpaysdk_order_status_success
            1 -> StringRes2.airpaysdk_order_status_invalid_key_id_sign
            2 -> StringRes2.airpaysdk_order_status_order_not_exist
            3 -> StringRes2.airpaysdk_order_status_order_not_refunded
            4 -> StringRes2.airpaysdk_order_status_order_not_meet_requirement
            5 -> StringRes2.airpaysdk_order_status_unknown
            6 -> StringRes2.airpaysdk_order_status_order_already_refunded
            7 -> StringRes2.airpaysdk_order_status_error_updating_order
            8 -> StringRes2.airpaysdk_order_status_unable_to_connect_to_merchant
            9 -> StringRes2.airpaysdk_order_status_api_disabled_for_merchant
            10 -> StringRes2.airpaysdk_order_status_invalid_params
            11 -> StringRes2.airpaysdk_order_status_invalid_token
            12 -> StringRes2.airpaysdk_order_status_token_expired
            13 -> StringRes2.airpaysdk_order_status_no_applicable_payment_method
            14 -> StringRes2.airpaysdk_order_status_forbidden_transaction
            99 -> StringRes2.airpaysdk_order_status_unknown_error
            104 -> StringRes2.airpaysdk_order_status_rejected_by_user
            else -> StringRes2.airpaysdk_order_status_unknown
        }
        return getString(res)
    }

    /**
     * Returns "" instead of throwing when the context is missing or has been collected, unlike
     * getPrefs.
     */
    private fun getString(res: Int): String {
        contextRef.get()?.resources?.getString(res)?.let {
            return it
        }
        return ""
    }

    fun init(
        context: Context? = null,
        merchantId: String? = null,
        merchantUserId: String? = null,
        gatewayUrl: String? = null,
        requestCode: Int? = null
    ) {
        // The context is stored before the saves below, because each save reaches getPrefs, which
        // needs it.
        context?.let {
            this.contextRef = WeakReference(it)
        }
        requestCode?.let {
            this.requestCode = it
        }
        // A null argument skips its save, so a later init with fewer values keeps the values
        // stored earlier.
        setMerchantId(merchantId)
        setMerchantUserId(merchantUserId)
        setGateway(gatewayUrl)
    }

    fun setGateway(gatewayUrl: String?) {
        gatewayUrl?.let {
            saveGateway(it)
        }
    }

    fun setMerchantUserId(merchantUserId: String?) {
        merchantUserId?.let {
            saveMerchantUserId(it)
        }
    }

    fun setMerchantId(merchantId: String?) {
        merchantId?.let {
            saveMerchantId(it)
        }
    }

    private fun getPrefs(): SharedPreferences {
        // fails when init() has not supplied a context yet
        contextRef.get()!!
        // The context only has to exist, since the file comes from SafelySpManager by name; a null
        // result from it also throws.
        return SafelySpManager.getSafelySp("com.renreren.sdk.v2.sp.name", Context.MODE_PRIVATE)!!
    }


}

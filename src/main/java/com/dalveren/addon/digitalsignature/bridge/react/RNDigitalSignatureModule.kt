/*
 * Bridges a signature provider to JavaScript as GADigitalSignature, covering a device fingerprint,
 * a risk report, and soft-token get, init and seed steps. Each method takes a JSON string, decodes
 * it with toObject into a request type where needed, calls the provider, and resolves a
 * Result2.okWith response or a ResponseFactory error or not-ready value. Every method except
 * getDeviceFingerprint first asks provider.isReady and resolves notReady when it is false.
 * Exceptions thrown on the calling thread are caught and resolve an error, so these promises are
 * settled by resolve rather than reject.
 */
package com.dalveren.addon.digitalsignature.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.BGThreadUtil
import app.result.JsonModel
import app.result.Result2
import common.toObject
import digitalsignature.DigitalSignatureGetFingerprintResponse
import digitalsignature.DigitalSignatureGetRiskResponse
import digitalsignature.DigitalSignatureGetSoftTokenRequest
import digitalsignature.DigitalSignatureGetSoftTokenResponse
import digitalsignature.DigitalSignatureInitSoftTokenRequest
import digitalsignature.DigitalSignatureInitSoftTokenResponse
import digitalsignature.DigitalSignaturePlantSeedRequest
import digitalsignature.DigitalSignaturePlantSeedResponse
import data.response.ResponseFactory
import app.meltania.SpsProvider

@ReactModule(name = RNDigitalSignatureModule.NAME)
class RNDigitalSignatureModule(context: ReactApplicationContext, val provider: SpsProvider) :
    ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "GADigitalSignature"
    }

    @ReactMethod
    fun getDeviceFingerprint(params: String?, promise: Promise) {
        val current = PromiseResolver<Any>(promise)

        // No readiness check is made here and params is ignored; the provider's app id becomes the
        // fingerprint.
        try {
            val fingerprint = provider.getAppId(reactApplicationContext)
            val result = DigitalSignatureGetFingerprintResponse(fingerprint)
            current.resolve(Result2.okWith(result))
        } catch (ignore: Exception) {
            current.resolve(ResponseFactory.error<JsonModel>())
        }
    }

    @ReactMethod
    fun getRisk(params: String?, promise: Promise) {
        val current = PromiseResolver<Any>(promise)

        try {
            if (!provider.isReady(reactApplicationContext)) {
                current.resolve(ResponseFactory.notReady<JsonModel>())
                return
            }

            // Only getRisk moves provider work off the calling thread; readiness is still checked
            // before posting, and params is not read.
            BGThreadUtil.post {
                val result = DigitalSignatureGetRiskResponse(provider.getSpsTypes())
                current.resolve(Result2.okWith(result))
            }
        } catch (ignore: Exception) {
            current.resolve(ResponseFactory.error<JsonModel>())
        }
    }

    @ReactMethod
    fun getSoftToken(params: String?, promise: Promise) {
        val current = PromiseResolver<Any>(promise)

        try {
            if (!provider.isReady(reactApplicationContext)) {
                current.resolve(ResponseFactory.notReady<JsonModel>())
                return
            }

            // A null json or a null uid falls to the elvis branch and resolves an error; otherwise
            // the provider hashes uid into the soft token.
            val json = params.toObject(DigitalSignatureGetSoftTokenRequest::class.java)
            json?.uid?.let {
                val softToken = provider.hashKey(it)
                val result = DigitalSignatureGetSoftTokenResponse(softToken)
                current.resolve(Result2.okWith(result))
            } ?: current.resolve(ResponseFactory.error<JsonModel>())
        } catch (ignore: Exception) {
            current.resolve(ResponseFactory.error<JsonModel>())
        }
    }

    @ReactMethod
    fun initSoftToken(params: String?, promise: Promise) {
        val current = PromiseResolver<Any>(promise)

        try {
            if (!provider.isReady(reactApplicationContext)) {
                current.resolve(ResponseFactory.notReady<JsonModel>())
                return
            }

            val json = params.toObject(DigitalSignatureInitSoftTokenRequest::class.java)

            json?.sessionId?.let {
                // Inside let, return leaves initSoftToken itself, so a null or empty value read
                // for the session resolves one error and skips the success response.
                val softToken = provider.readValue(it)

                if (softToken == null || softToken.isEmpty()) {
                    current.resolve(ResponseFactory.error<JsonModel>())
                    return
                }

                val result = DigitalSignatureInitSoftTokenResponse(true, softToken)
                current.resolve(Result2.okWith(result))
            } ?: current.resolve(ResponseFactory.error<JsonModel>())
        } catch (ignore: Exception) {
            current.resolve(ResponseFactory.error<JsonModel>())
        }
    }

    @ReactMethod
    fun plantSeed(params: String?, promise: Promise) {
        val current = PromiseResolver<Any>(promise)

        try {
            if (!provider.isReady(reactApplicationContext)) {
                current.resolve(ResponseFactory.notReady<JsonModel>())
                return
            }

            val json = params.toObject(DigitalSignaturePlantSeedRequest::class.java)

            val sessionId = json?.sessionId
            val uid = json?.uid
            val seed = json?.seed

            // All three fields are required, and verify is not called if any is missing. Example:
            // {"sessionId":"s","uid":"u"} with no seed resolves an error.
            if (sessionId == null || uid == null || seed == null) {
                current.resolve(ResponseFactory.error<JsonModel>())
                return
            }

            // The response carries whatever provider.verify returns for uid, sessionId and seed,
            // passed in that order.
            val result =
                DigitalSignaturePlantSeedResponse(provider.verify(uid, sessionId, seed))
            current.resolve(Result2.okWith(result))
        } catch (ignore: Exception) {
            current.resolve(ResponseFactory.error<JsonModel>())
        }
    }

    override fun getName(): String {
        return NAME
    }
}

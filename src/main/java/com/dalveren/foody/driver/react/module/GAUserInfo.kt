package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.concurrent.HandlerDispatchers
import app.data.AccountInfoResponse
import app.data.SessionCredentials
import app.data.UserSession
import deeplink.toJson
import app.hybrid2.UserLoginResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager

/**
 * Exposed to JavaScript as "GAUserInfo"; flags are returned as the numbers 1 and 0 rather than
 * booleans.
 */
@XReactModule("GAUserInfo")
class GAUserInfo(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    @ReactMethod
    fun getAccountInfo(promise: Promise) {
        // Runs in a coroutine because the profile is fetched before the session is built; the
        // promise resolves only after that returns.
        GlobalScope.launch {
            val userSessionBuilder = UserSession.UserSessionBuilder()
            userSessionBuilder.setUserId(LoginRepository.loginData.userId)
            userSessionBuilder.setUsername(UserManager.fetchUserProfileResponse().profile.name)
            userSessionBuilder.setToken(LoginRepository.loginData.token)
            // Every session built here reports account type 2.
            userSessionBuilder.setAccountType(2)
            val userSession = userSessionBuilder.build()
            val json = AccountInfoResponse(userSession = userSession).toJsonString()
            LogManager.logDebug(TAG) { "getAccountInfo() >>> return: $json" }
            promise.resolve(json)
        }
    }

    @ReactMethod
    fun getUserSession(promise: Promise) {
        // mainImmediate runs the block at once when already on the main thread instead of posting
        // it.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
            val user = UserManager.fetchUserProfileResponse()
            val loginData = LoginRepository.loginData
            val userId = loginData.userId
            val username = user.profile.name
            val token = loginData.token

            val sessionCredentialsBuilder = SessionCredentials.CredentialsBuilder()
            sessionCredentialsBuilder.setUserId(loginData.userId)
            sessionCredentialsBuilder.setToken(loginData.token)
            sessionCredentialsBuilder.setUsername(user.profile.name)

            // token and sessionToken both carry loginData.token, and secUid is taken from
            // clientId.
            val userLoginResponse = UserLoginResponse(
                sessionCredentialsBuilder.build(),
                token = token,
                userId = userId,
                username = username,
                sessionToken = loginData.token,
                secUid = loginData.clientId,
                userIdNumber = loginData.userIdNumber,
                mobile = loginData.phone,
            )
            promise.resolve(userLoginResponse.toJson())
        }
    }

    @ReactMethod
    fun hasPassword(promise: Promise) {
        // Always reports 0; nothing is looked up.
        promise.resolve(0)
    }

    @ReactMethod
    fun isLoggedIn(promise: Promise) {
        promise.resolve(if (LoginServiceHelper.isLoggedIn()) 1 else 0)
    }

    companion object {
        const val TAG = "GAUserInfo"
    }
}

/*
 * Exposes the logged-in driver's identity to React Native JavaScript. getAccountInfo and
 * getUserSession both read LoginRepository.loginData and the profile name from UserManager, then
 * resolve a JSON string inside a GlobalScope coroutine. getAccountInfo wraps a UserSession in
 * AccountInfoResponse. getUserSession builds SessionCredentials and adds further login fields in a
 * UserLoginResponse. isLoggedIn resolves an integer rather than a boolean.
 */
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
import app.deeplink.toJson
import app.hybrid2.UserLoginResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager

@XReactModule("GAUserInfo")
class GAUserInfo(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    @ReactMethod
    fun getAccountInfo(promise: Promise) {
        // No dispatcher is given, so GlobalScope runs this on Dispatchers.Default, unlike
        // getUserSession.
        GlobalScope.launch {
            val userSessionBuilder = UserSession.UserSessionBuilder()
            userSessionBuilder.setUserId(LoginRepository.loginData.getUserIdText())
            userSessionBuilder.setUsername(UserManager.fetchUserProfileResponse().profile.name)
            userSessionBuilder.setToken(LoginRepository.loginData.token)
            // The account type is fixed at 2 for every session built here.
            userSessionBuilder.setAccountType(2)
            val userSession = userSessionBuilder.build()
            // The JSON is logged at debug level before it is returned, and that log includes the
            // token.
            val json = AccountInfoResponse(data = userSession).toJson()
            LogManager.logDebug(TAG) { "getAccountInfo() >>> return: $json" }
            promise.resolve(json)
        }
    }

    @ReactMethod
    fun getUserSession(promise: Promise) {
        // Runs on mainDispatcher.immediate, so the profile and login data are read there rather
        // than on a background dispatcher.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
            val user = UserManager.fetchUserProfileResponse()
            val loginData = LoginRepository.loginData
            // These locals feed the response's top-level fields, while the builder below reads
            // loginData again for the same values.
            val userId = loginData.getUserIdText()
            val username = user.profile.name
            val token = loginData.token

            val sessionCredentialsBuilder = SessionCredentials.CredentialsBuilder()
            sessionCredentialsBuilder.setUserId(loginData.getUserIdText())
            sessionCredentialsBuilder.setToken(loginData.token)
            sessionCredentialsBuilder.setUsername(user.profile.name)

            // shopeeToken and tobToken both carry loginData.token.
            val userLoginResponse = UserLoginResponse(
                sessionCredentialsBuilder.build(),
                shopeeToken = token,
                userIdText = userId,
                username = username,
                tobToken = loginData.token,
                clientId = loginData.clientId,
                userIdNumber = loginData.userId,
                phone = loginData.phone,
            )
            // The credentials appear twice in the JSON: once inside the built SessionCredentials
            // and again as top-level fields.
            promise.resolve(userLoginResponse.toJson())
        }
    }

    @ReactMethod
    fun hasPassword(promise: Promise) {
        promise.resolve(0)
    }

    @ReactMethod
    fun isLoggedIn(promise: Promise) {
        // Converts the login check to 1 or 0, matching the numeric status style the other bridge
        // methods use.
        promise.resolve(if (LoginServiceHelper.isLoggedIn()) 1 else 0)
    }

    companion object {
        /**
         * Used as the log tag for this module's LogManager calls.
         */
        const val TAG = "GAUserInfo"
    }
}

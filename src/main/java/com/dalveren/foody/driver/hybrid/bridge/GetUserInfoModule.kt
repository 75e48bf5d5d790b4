/*
 * Answers the web page's getUserInfo call by combining the fetched user profile with the stored
 * login data into one credentials object. The request has no body, so doRequest launches a
 * coroutine, and the single reply goes out through deliverResponse after the profile fetch
 * returns.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.content.Context
import app.concurrent.HandlerDispatchers
import app.data.SessionCredentials
import app.hybrid2.UserLoginResponse
import bridge.typed.WebRequest
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.user.UserManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetUserInfoModule(context: Context) :
    WebRequest<Void, UserLoginResponse>(context, Void::class.java, UserLoginResponse::class.java) {

    override fun getTag(): String = "getUserInfo"

    override fun doRequest(request: Void?) {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            val userProfileResponse = UserManager.fetchUserProfileResponse()
            val loginData = LoginRepository.loginData
            // Both id and userId get the same user id text from the login data. The username is
            // the only field taken from the profile response.
            deliverResponse(
                UserLoginResponse(
                    data = SessionCredentials.CredentialsBuilder()
                        .setId(loginData.getUserIdText())
                        .setUserId(loginData.getUserIdText())
                        .setToken(loginData.token)
                        .setUsername(userProfileResponse.profile.name)
                        .build()
                )
            )
        }
    }
}

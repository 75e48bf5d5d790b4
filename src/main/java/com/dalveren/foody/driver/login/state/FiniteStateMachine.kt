/*
 * Holds the single current login state and moves it forward when an API result class arrives. On
 * first access, the init block picks the starting state from pending login flows and stored login
 * data. After that, switchState asks the current state for its successor and calls the supplied
 * callback only when the state really changes. The public read-only properties all derive from
 * that one field.
 */
package com.dalveren.foody.driver.login.state

import androidx.annotation.MainThread
import app.login.model.ApiResult
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.flow.LogoutFlow
import com.dalveren.foody.driver.login.flow.ToBTokenLoginFlow
import kotlin.reflect.KClass
import app.log3.LogManager
import app.login.LoginState

internal object FiniteStateMachine {

    private const val TAG = "FiniteStateMachine"

    /**
     * Assigned once in init and replaced only by switchState.
     */
    private var currentState: LoginState

    val loginState
        get() = currentState.getState()

    val stateName
        get() = currentState.toString()

    val isFakeLogin: Boolean
        get() = LoginState.FakeLoginState == currentState

    val isLoggedIn: Boolean
        get() = LoginState.LoggedInState == currentState || LoginState.FakeLoginState == currentState

    val isRegistering: Boolean
        get() = LoginState.LogoutState == currentState

    init {
        val initState = when {
            // 1、注册的优先级最高
            LoginRepository.hasFlowOfType(ToBTokenLoginFlow::class) -> LoginState.RegisterState
            //2、unregister的优先级次之
            LoginRepository.hasFlowOfType(LogoutFlow::class) -> LoginState.UnregisterState
            //3、登录成功
            LoginRepository.getLoginData().isValid -> LoginState.LoggedInState
            //4、默认情况为退出登录状态
            else -> LoginState.LogoutState
        }
        LogManager.logWarning(TAG) { "() >>> State init with:$initState" }
        //当前login状态为登录或伪登录状态需要进行初始化
        if (initState == LoginState.LoggedInState || initState == LoginState.FakeLoginState) {
            LoginScope.init()
        }
        currentState = initState
    }

    @MainThread
    fun switchState(clz: KClass<out ApiResult<*>>, funcNotify: (EnumLoginState, String) -> Unit) {
        val oldState = currentState
        LogManager.logDebug(TAG) { "switch() >>> switch before:[$oldState] clz[$clz]" }
        // If nextState returns a state equal to the old one, the comparison below suppresses the
        // notification.
        currentState = currentState.nextState(clz)
        LogManager.logDebug(TAG) { "switch() >>> switch after:[$currentState]" }
        //在切换状态前后，如果当前状态不一致，则需要通知订阅者
        if (oldState != currentState) {
            // The callback gets the new state's enum value and its string form, both read after
            // the switch.
            funcNotify.invoke(currentState.getState(), currentState.toString())
        }
    }
}

/*
 * Login state machine whose states are singleton objects. nextState takes the class of a completed
 * flow and returns the following state, and getState gives the matching EnumLoginState. Matching
 * uses KClass equality, so only the exact flow class counts and a subclass does not. Any class a
 * state does not list leaves that state unchanged.
 */
package app.login

import app.login.model.ApiResult
import com.dalveren.foody.driver.login.flow.FakeLoginFlow
import com.dalveren.foody.driver.login.flow.LogoutFlow
import com.dalveren.foody.driver.login.flow.RegressFlow
import com.dalveren.foody.driver.login.flow.ToBTokenLoginFlow
import com.dalveren.foody.driver.login.state.EnumLoginState
import kotlin.reflect.KClass

sealed class LoginState {
    /**
     * @param clz 需要接收 Class 类对象作为参数
     */
    abstract fun nextState(clz: KClass<out ApiResult<*>>): LoginState
    abstract fun getState(): EnumLoginState

    /**
     * From logout, ToBTokenLoginFlow first leads to RegisterState, while FakeLoginFlow goes
     * straight to LoggedInState.
     */
    object LogoutState : LoginState() {
        override fun nextState(clz: KClass<out ApiResult<*>>): LoginState {
            return if (clz == ToBTokenLoginFlow::class) {
                RegisterState
            } else if (clz == FakeLoginFlow::class) {
                LoggedInState
            } else {
                this
            }
        }

        override fun getState(): EnumLoginState {
            return EnumLoginState.LOGOUT
        }
        override fun toString(): String {
            return "LogoutState@[${hashCode()}]"
        }
    }

    /**
     * A second ToBTokenLoginFlow completes login from here, while RegressFlow falls back to
     * LogoutState.
     */
    object RegisterState : LoginState() {
        override fun nextState(clz: KClass<out ApiResult<*>>): LoginState {
            return if (clz == ToBTokenLoginFlow::class) {
                LoggedInState
            } else if (clz == RegressFlow::class) {
                LogoutState
            } else {
                this
            }
        }
        override fun getState(): EnumLoginState {
            return EnumLoginState.REGISTER
        }

        override fun toString(): String {
            return "RegisterState@[${hashCode()}]"
        }
    }

    /**
     * LogoutFlow here does not reach LogoutState directly. For example, LoggedIn goes to
     * Unregister on a first LogoutFlow and reaches Logout only on a second one. FakeLoginFlow
     * moves to FakeLoginState.
     */
    object LoggedInState : LoginState() {
        override fun nextState(clz: KClass<out ApiResult<*>>): LoginState {
            return if (clz == LogoutFlow::class) {
                UnregisterState
            } else if (clz == FakeLoginFlow::class) {
                FakeLoginState
            } else {
                this
            }
        }

        override fun getState(): EnumLoginState {
            return EnumLoginState.LOGIN
        }

        override fun toString(): String {
            return "LoginState@[${hashCode()}]"
        }
    }

    /**
     * Only LogoutFlow leaves this state, and it finishes the two-step logout into LogoutState.
     */
    object UnregisterState : LoginState() {
        override fun nextState(clz: KClass<out ApiResult<*>>): LoginState {
            return if (clz == LogoutFlow::class) {
                LogoutState
            } else {
                this
            }
        }

        override fun getState(): EnumLoginState {
            return EnumLoginState.UNREGISTER
        }

        override fun toString(): String {
            return "UnregisterState@[${hashCode()}]"
        }
    }

    // 模拟登录状态
    object FakeLoginState : LoginState() {
        /**
         * Fake login can be promoted to LoggedInState by ToBTokenLoginFlow, or begin logout
         * through UnregisterState on LogoutFlow.
         */
        override fun nextState(clz: KClass<out ApiResult<*>>): LoginState {
            return if (clz == ToBTokenLoginFlow::class) {
                LoggedInState
            } else if (clz == LogoutFlow::class) {
                UnregisterState
            } else {
                this
            }
        }

        override fun getState(): EnumLoginState {
            return EnumLoginState.FAKE_LOGIN
        }

        override fun toString(): String {
            return "FakeLoginState@[${hashCode()}]"
        }
    }
}

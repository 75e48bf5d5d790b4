/*
 * Login states that FiniteStateMachine passes to subscribers whenever its state changes.
 */
package com.dalveren.foody.driver.login.state

public enum class EnumLoginState {
    LOGOUT,
    REGISTER,
    LOGIN,
    UNREGISTER,
    FAKE_LOGIN,
}

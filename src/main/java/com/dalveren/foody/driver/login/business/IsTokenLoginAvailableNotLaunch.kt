/*
 * Builds, on demand, the log message for a token-login check made outside the launch state.
 */
package com.dalveren.foody.driver.login.business

import com.dalveren.foody.driver.login.state.FiniteStateMachine


internal object IsTokenLoginAvailableNotLaunch : Function0<String> {
    override fun invoke(): String {
        // The machine's state and name are read at each invocation, so the message shows the state
        // when it is logged.
        return "isTokenLoginAvailable() >>> not in launch state." +
                "cur.state[${FiniteStateMachine.loginState}]" +
                "[${FiniteStateMachine.stateName}]"
    }
}

/*
 * Receives page state transitions as the previous and the new state.
 */
package com.dalveren.apm.base.activity

interface IPageStateListener {
    fun onStateChange(from: PageState, to: PageState)
}

/*
 * Ties a Boolean LiveData to LoginScope: every value delivered to its observer shows a toast and
 * either initializes or closes LoginScope. launchCoroutine runs a test coroutine in LoginScope and
 * watches it from viewModelScope.
 */
package com.dalveren.foody.driver.test

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.AppContextHolder
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.widgets.ToastUtil
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.LogManager

class LoginScopeViewModule : ViewModel() {

    private val viewModel = MutableLiveData<Boolean>(false)

    init {
        // The LiveData already holds false, so registering dispatches at once: construction toasts
        // "logout" and calls LoginScope.close().
        viewModel.observeForever(::onLoginStateChanged)
    }

    /**
     * Returns the mutable instance itself, so a caller's setValue reaches onLoginStateChanged;
     * setting true twice runs LoginScope.init twice.
     */
    fun getViewModel(): MutableLiveData<Boolean> {
        return viewModel
    }

    companion object {
        fun onLoginStateChanged(isLogin: Boolean) {
            if (isLogin) {
                ToastUtil.instance.showToast(
                    AppContextHolder.requireContext(),
                    "login",
                    3000
                )
                LoginScope.init()
            } else {
                ToastUtil.instance.showToast(
                    AppContextHolder.requireContext(),
                    "logout",
                    3000
                )
                LoginScope.close()
            }
        }
    }

    fun launchCoroutine() {
        val job = LoginScope
            .launch(context = HandlerDispatchers.getImmediateDispatcher()) {
                var threadName = Thread.currentThread().name
                LogManager.logWarning("LoginScopeViewModule") {
                    "launchCoroutine() >>> launch coroutine with delay @ $threadName"
                }
                // Toasts go through viewModelScope, not the LoginScope thread; threadName is read
                // before the launch.
                viewModelScope.launch {
                    ToastUtil.instance.showToast(
                        AppContextHolder.requireContext(), "launch coroutine with delay @ $threadName",
                        3000
                    )
                }
                // If the job is cancelled during these 10 seconds, nothing below runs.
                delay(10000)

                threadName = Thread.currentThread().name
                LogManager.logWarning("LoginScopeViewModule") {
                    "launchCoroutine() >>> coroutine after delay @ $threadName -2"
                }
                viewModelScope.launch {
                    ToastUtil.instance.showToast(
                        AppContextHolder.requireContext(), "coroutine after delay @ $threadName",
                        3000
                    )
                }
            }


        // Polls once a second, so the toast appears about 10 to 11 seconds after the call if
        // uncancelled; clearing the ViewModel cancels the poll.
        viewModelScope.launch {
            while (job.isActive) {
                delay(1000)
            }
            ToastUtil.instance.showToast(
                AppContextHolder.requireContext(), "monitor: coroutine non-active",
                3000
            )
        }
    }

}

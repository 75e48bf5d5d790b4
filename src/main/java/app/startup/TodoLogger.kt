package app.startup

import app.debug.AppContextHolder
import com.dalveren.foody.driver.widgets.ToastUtil

fun showTodo(tag: String, funcName: String) {
    // The toast is shown only while the app is in the foreground; otherwise the call does nothing.
    if (AppContextHolder.accessors.isForeground()) {
        ToastUtil.showToast(
            AppContextHolder.accessors.requireContext(),
            "TODO\n$tag\n$funcName",
            1,
            ToastUtil.ToastIconType.ERROR
        )
    }
}

package com.pellavio.delivery.presentation.ui.safemode

import android.view.View
import com.dalveren.foody.driver.global.ReLaunchUtils

// 앱바 뒤로 가기(0)와 종료 버튼(1) 클릭 처리
class SafeModeClickListener(val type: Int, val activity: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Type 0 only closes this screen, and 1 restarts the app before closing. Any other value
        // throws. activity must be a SafeModeActivity or the cast fails.
        when (type) {
            0 -> (activity as SafeModeActivity).finish() // 앱바 닫기
            1 -> {
                // 앱 종료
                ReLaunchUtils.relaunchApp()
                (activity as SafeModeActivity).finish()
            }
            else -> throw NullPointerException()
        }
    }
}

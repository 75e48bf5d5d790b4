/*
 * Defines begin and end callback pairs for activity lifecycle phases, plus draw, focus and
 * foreground or background events. Every method has an empty default body, so an implementer
 * overrides only the events it needs.
 */
package com.dalveren.apm.base.api.activity

import android.app.Activity

interface IAsmActivityLifecycleInterface {
     fun onCreateBegin(activity: Activity, time: Long) {}
     fun onCreateEnd(activity: Activity, time: Long) {}
     fun onPauseBegin(activity: Activity, time: Long) {}
     fun onPauseEnd(activity: Activity, time: Long) {}
     fun onRestartBegin(activity: Activity, time: Long) {}
     fun onRestartEnd(activity: Activity, time: Long) {}
     fun onResumeBegin(activity: Activity, time: Long) {}
     fun onResumeEnd(activity: Activity, time: Long) {}
     fun onStartBegin(activity: Activity, time: Long) {}
     fun onStartEnd(activity: Activity, time: Long) {}
     /**
      * onDraw and onWindowFocusChanged take no Activity argument.
      */
     fun onDraw(time: Long) {}
     fun onForeground(activity: Activity) {}
     fun onBackground(activity: Activity) {}
     fun onWindowFocusChanged(hasFocus: Boolean, time: Long) {}
}

/*
 * Contract to launch UI from an Activity with LoginParams, then dismiss it.
 */
package app.activity.listener

import android.app.Activity
import app.login.LoginParams

interface ActivityListener{
    fun launch(activity: Activity, loginParams: LoginParams);
    fun dismiss();
}

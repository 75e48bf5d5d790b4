/*
 * Publishes a successful auto-accept update by wrapping the new status in Result2.Success and
 * setting it on UserManager's auto-accept LiveData.
 */
package com.dalveren.foody.driver.user

import app.prefs.Result2
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus

private fun updateAutoAcceptStatusSuccess(autoAccept: AutoAcceptStatus) {
    UserManager.autoAcceptStatusLiveData.value = Result2.Success(autoAccept);
}

/*
 * Publishes a failed auto-accept update by wrapping the exception in Result2.Error and setting it
 * on UserManager's auto-accept LiveData.
 */
package com.dalveren.foody.driver.user

import app.prefs.Result2

private fun updateAutoAcceptStatusError(result: Exception){
    UserManager.autoAcceptStatusLiveData.value = Result2.Error(result);
}

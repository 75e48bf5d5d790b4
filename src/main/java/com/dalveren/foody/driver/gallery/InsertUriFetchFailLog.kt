/*
 * Returns the getInsertUri() failure message, which names MediaStore's external images content URI
 * as the likely unknown URL.
 */
package com.dalveren.foody.driver.gallery

import android.provider.MediaStore
import kotlin.jvm.functions.Function0

object InsertUriFetchFailLog : Function0<String> {

  override fun invoke(): String {
    // The URI is read and the text rebuilt on each call to invoke.
    return "getInsertUri() >>> fail to fetch ContentProviderClient while insert, " +
      "maybe Unknown URL:${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}"
  }
}

/*
 * SMS payload with an optional recipient list and message body, both null by default.
 */
package app.data

import com.google.gson.annotations.SerializedName

class SmsRequest(@field:SerializedName("recipients") val recipients: List<String>? = null,
                 @field:SerializedName("messageBody") val messageBody: String? = null)

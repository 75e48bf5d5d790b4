/*
 * Request body carrying one optional phone number, which is null unless given.
 */
package app.data

import com.google.gson.annotations.SerializedName

class PhoneNumberRequest(@field:SerializedName("phoneNumber") val phoneNumber: String? = null)

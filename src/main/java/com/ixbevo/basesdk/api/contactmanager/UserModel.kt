/*
 * Plain data holder for one phone number, the contact names linked to it, and optional account
 * fields that default to empty or zero.
 */
package com.ixbevo.basesdk.api.contactmanager

import androidx.annotation.Keep

@Keep
data class UserModel(
    var phoneNumber: String,
    var contactNames: MutableSet<String> = mutableSetOf(),
    var shopeeUserName: String = "",
    var shopeepayUserId: String = "",
    var nickName: String = "",
    var shopeepayProfile: String = "",
    var formattedPhoneNumber: String = "",
    var accountStatus: Int = 0
) {
    /**
     * Delegates to Any.equals, so two instances are equal only when they are the same object, not
     * when their fields match.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}

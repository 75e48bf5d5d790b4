/*
 * Request fields for optional user IDs and phone numbers, each with a boolean flag.
 */
package com.dalveren.sdk.modules.app.contact

data class GetContactsRequest(
    var userIds: List<Long>? = null,
    var hasUserId: Boolean = false,
    var phoneNumbers: List<String>? = null,
    var hasPhone: Boolean = false
)

/*
 * Consent answers, each paired with a numeric code: 1 for agree, 2 for reject.
 */
package com.dalveren.foody.driver.consent.data

enum class ConsentStatus(val status: Long) {
    AGREE(1), REJECT(2)
}

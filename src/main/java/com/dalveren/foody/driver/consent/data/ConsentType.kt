/*
 * Maps six consent kinds to fixed string consent IDs.
 */
package com.dalveren.foody.driver.consent.data

enum class ConsentType(val consentId:String) {
    PRIVACY_POLICY("100001"),
    TERM_OF_SERVICE("100006"),
    MARKETING_COMMUNICATION("100004"),
    DATA_SHARING_AFFILIATES("100005"),
    SPX_TERM_OF_SERVICE("100009"),
    SPX_SAME_DAY_TERM_OF_SERVICE("100010")
}

/*
 * Maps each supported country to a domain-style suffix string held in value.
 */
package com.dalveren.foody.driver.im

enum class Country(val value: String) {
    COUNTRY_ID("co.id"), COUNTRY_MY("com.my"), COUNTRY_TH(
        "co.th"
    ),
    COUNTRY_PH("ph"), COUNTRY_SG("sg"), COUNTRY_TW("tw"), COUNTRY_VN("vn");
}

/*
 * Lists English and Vietnamese spellings of city names, so each city id appears on two entries.
 */
package com.dalveren.foody.driver.grayscale.profile

enum class VnCity(val cityId: Int, val cityName: String) {
    HCM_EN(217, "HCM City"),
    HCM_VI(217, "TP. HCM"),
    HA_NOI_EN(218, "Ha Noi City"),
    HA_NOI_VI(218, "Hà Nội"),
    THANH_HOA_EN(272, "Thanh Hoa"),
    THANH_HOA_VI(272, "Thanh Hoá"),
    DAK_LAK_EN(236, "Dak Lak"),
    DAK_LAK_VI(236, "Đắk Lắk"),
    ;
}

/*
 * Maps a raw vaccination code to a covid status value: convertStatus logs its input and returns
 * the covidStatus of the entry whose originStatus matches.
 */
package com.dalveren.foody.driver.user

import app.log3.LogManager

/**
 * 疫苗状态转换枚举
 */
enum class VaccinationStatus(
    val originStatus: Int?,
    val covidStatus: Int
) {
    INJECT_NONE(0, 1),// 0:未接种疫苗
    INJECT_FIRST(1, 2), //1:接种一针
    INJECT_SECOND(2, 3), //2:接种两针
    INJECT_THIRD(3, 4), //3:接种三针
    CURED(99, 99),
    DEFAULT(null, 0); // 默认值



    companion object {
        const val TAG = "VaccinationStatus"
        
        /**
         * Null or any unlisted code, such as 5, reaches the else branch and yields DEFAULT's 0; 2
         * yields 3, and 99 yields 99.
         */
        fun convertStatus(originStatus: Int?) : Int {
            LogManager.logDebug(TAG) { "convertStatus() >>> originStatus is : $originStatus" }
            return when(originStatus) {
                INJECT_NONE.originStatus -> INJECT_NONE.covidStatus
                INJECT_FIRST.originStatus -> INJECT_FIRST.covidStatus
                INJECT_SECOND.originStatus -> INJECT_SECOND.covidStatus
                INJECT_THIRD.originStatus -> INJECT_THIRD.covidStatus
                CURED.originStatus -> CURED.covidStatus
                else -> DEFAULT.covidStatus
            }
        }

    }
}

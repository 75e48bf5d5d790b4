/*
 * Two tabs for the income summary: a single day or a whole week.
 */
package com.dalveren.foody.driver.income

enum class EnumIncomeSummaryTab {

    DAY,
    WEEK;

}

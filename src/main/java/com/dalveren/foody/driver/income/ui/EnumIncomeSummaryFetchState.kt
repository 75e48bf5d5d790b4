/*
 * Tracks whether the income summary request is not yet sent or running.
 */
package com.dalveren.foody.driver.income.ui

enum class EnumIncomeSummaryFetchState {

    UN_FETCH, //未请求

    FETCHING, //请求中
}

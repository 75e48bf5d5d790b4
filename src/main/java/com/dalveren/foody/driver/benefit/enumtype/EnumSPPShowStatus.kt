/*
 * BenefitHomeActivity shows a message for NO_ACCOUNT and NO_KYC but none for BALANCE.
 */
package com.dalveren.foody.driver.benefit.enumtype

enum class EnumSPPShowStatus {
    NO_ACCOUNT,
    NO_KYC,
    BALANCE
}

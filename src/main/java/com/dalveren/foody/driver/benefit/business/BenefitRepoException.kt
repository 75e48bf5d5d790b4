/*
 * Marks a missing Retrofit client or response body inside BenefitRepo's runCatching blocks.
 */
package com.dalveren.foody.driver.benefit.business

internal class BenefitRepoException(msg: String) : Exception(msg)

/*
 * Supplies identifiers, versions, a signature and per-key experiment data to the tracker; every
 * value may be null.
 */
package com.dalveren.shopeetracker.interfaces

import com.dalveren.shopeetracker.model.AbtestExperimentsData

interface ShopeeTrackerConfigInterface {
    val userId: Long?
    val appsflyerId: String?
    val rNVersion: String?
    val fingerPrint: String?
    val abtestSignature: String?
    fun getExpData(key: String): AbtestExperimentsData?
}

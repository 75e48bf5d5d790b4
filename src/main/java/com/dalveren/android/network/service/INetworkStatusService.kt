/*
 * Declares an observable network status integer with three constants: 0 for fine, 1 for weak and 2
 * for none.
 */
package com.dalveren.android.network.service

import androidx.databinding.ObservableInt
import com.dalveren.android.spear.SpearService

@SpearService
interface INetworkStatusService {
    val networkStatus: ObservableInt

    companion object {
        const val NETWORK_STATUS_FINE = 0
        const val NETWORK_STATUS_WEAK = 1
        const val NETWORK_STATUS_NONE = 2
    }
}

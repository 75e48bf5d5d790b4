/*
 * Defines callbacks for network changes: a network's capabilities, its blocked status and its link
 * properties, plus a general change event in which the network and its info may be null.
 */
package com.dalveren.apm.netquality.status

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo

interface NetChangeListener {

    fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities)

    fun onBlockedStatusChanged(network: Network, blocked: Boolean)

    fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties)

    fun onChange(network: Network?, netInfo: NetworkInfo?, available: Boolean)
}

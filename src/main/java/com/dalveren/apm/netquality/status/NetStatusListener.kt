/*
 * Receives the kind of connection now in use: Wi-Fi, mobile or disconnected.
 */
package com.dalveren.apm.netquality.status

interface NetStatusListener {

    fun onWifi()

    fun onMobile()

    fun onDisconnect()
}

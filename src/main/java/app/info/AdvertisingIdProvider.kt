/*
 * Hands an AdvertisingIdResponse to the given Result2 callback rather than returning it.
 */
package app.info

import app.result.Result2

interface AdvertisingIdProvider {
    fun request(callback: Result2<AdvertisingIdResponse>)
}

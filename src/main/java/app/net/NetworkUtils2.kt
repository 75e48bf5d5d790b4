/*
 * Answers connectivity questions using the system ConnectivityManager, and compares numeric error
 * codes. The three connection checks each look up the manager and read its active network info,
 * returning false when either is missing. The error-code helpers compare the decimal text of the
 * codes.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils2 {
    fun getConnectivityManager(context: Context): ConnectivityManager? {
        return try{
            // A failed lookup, or a service of another type, yields null, so callers see that as
            // no connection.
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        }catch (_: Throwable){
            null
        }
    }

    fun isConnected(context: Context): Boolean {
        val cm = getConnectivityManager(context)

        val info = cm?.activeNetworkInfo

        return info != null && info.isConnected
    }

    fun isMobileConnected(context: Context): Boolean {

        val cm = getConnectivityManager(context)

        val info = cm?.activeNetworkInfo

        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE
    }

    fun isWifiConnected(context: Context): Boolean {
        val cm = getConnectivityManager(context)

        val info = cm?.activeNetworkInfo

        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    // Codes also match when one of them carries an extra leading "2"
    fun matchesErrorCode(receivedErrorCode: Int?, intendedErrorCode: Int): Boolean{
        if(receivedErrorCode == null) return false
        val receivedErrorCodeString = receivedErrorCode.toString()
        val intendedErrorCodeString = intendedErrorCode.toString()
        // For example, received 404 and intended 2404 take the second branch and match, while
        // received 404 and intended 405 have equal lengths and fail.
        return when{
            receivedErrorCodeString.length == intendedErrorCodeString.length -> receivedErrorCodeString == intendedErrorCodeString
            (receivedErrorCodeString.length + 1) == intendedErrorCodeString.length -> "2$receivedErrorCodeString" == intendedErrorCodeString
            receivedErrorCodeString.length == (intendedErrorCodeString.length + 1) -> receivedErrorCodeString == "2$intendedErrorCodeString"
            else -> false
        }
    }

    fun containsErrorCode(receivedErrorCode: Int?, intendedErrorCodes: List<Int>): Boolean{
        if(receivedErrorCode == null) return false
        // Returns at the first match, and an empty list gives false.
        intendedErrorCodes.forEach{
            if(matchesErrorCode(receivedErrorCode, it)) return true
        }
        return false
    }
}

/*
 * Saves a TokenInfo in a private SharedPreferences file named by storedValue, as Base64 text of
 * its Gson JSON under one fixed key, and can remove that entry. The preferences and the Gson
 * instance are created lazily on first use.
 */
package token

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.google.gson.Gson

class TokenStorage(private val context: Context, private val storedValue: String) {

    val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(storedValue, Context.MODE_PRIVATE)
    }

    val gson: Gson by lazy { Gson() }

    val storageKey: String
        get() = "ti_"

    fun base64Encode(value: String): String {
        // NO_WRAP keeps the encoded text on a single line.
        return Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    /**
     * 清除本地token信息
     */
    fun clearTokenInfo() {
        sharedPreferences.edit().remove(storageKey).apply()
    }

    /**
     * 保存token信息到本地
     */
    fun saveTokenInfo(tokenInfo: TokenInfo?) {
        // A null token only logs a warning and leaves any stored entry untouched.
        if (tokenInfo == null) {
            Log.w("TokenStorage", "[saveTokenInfo] tokenInfo is null.")
            return
        }

        // A serialization or storage exception is printed and swallowed, so a failed save leaves
        // the previous entry in place.
        try {
            val valueSt: String = gson.toJson(tokenInfo)
            val encryptSt = base64Encode(valueSt)
            Log.d("TokenStorage", "[saveTokenInfo] tokenInfo")
            sharedPreferences.edit().apply {
                Log.d("TokenStorage", "[saveTokenInfo] 保存的token信息")
                putString(storageKey, encryptSt)
                // apply commits asynchronously, so the write may not be on disk when this method
                // returns.
                apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

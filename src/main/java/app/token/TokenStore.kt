/*
 * Persists tokens for many users as one JSON list under the token key of a private preferences
 * file, falling back to an empty list when the key is absent. Both methods are synchronized on the
 * store instance and re-read and parse the whole list on every call. findTokenByUserId returns the
 * first entry whose userId matches, or null.
 */
package app.token

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.resources5.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalveren.foody.common.framework.sp.SafelySpManager

class TokenStore(context: Context) {
    private val prefs: SharedPreferences =
        SafelySpManager.getSafelySp(context.getString(R.string.ig_token_prefs_file_key), Context.MODE_PRIVATE)!!
    private val emptyListJson: String = Gson().toJson(emptyList<Token>())

    @Synchronized
    fun findTokenByUserId(userId: Long) =
        prefs.getString("token", emptyListJson)?.let { tokenListJson ->
            Gson().fromJson<List<Token>>(tokenListJson, object : TypeToken<List<Token>>() {}.type)
                .firstOrNull { it.userId == userId }
        }

    @SuppressLint("ApplySharedPref")
    @Synchronized
    fun saveToken(userId: Long, token: Token?) {
        prefs.getString("token", emptyListJson)
            ?.let { tokenListJson ->
                Gson().fromJson<List<Token>>(tokenListJson, object : TypeToken<List<Token>>() {}.type)
                    ?.let { tokenList ->
                        val newTokenList = tokenList.toMutableList()
                        newTokenList.find { it.userId == userId }?.let { newTokenList.remove(it) }
                        token?.let { newTokenList.add(it) }
                        prefs
                            .edit()
                            .putString(
                                "token",
                                Gson().toJson(newTokenList)
                            )
                            .commit()
                    }
            }
    }
}

/*
 * Callback that carries out a navigate request for a given context.
 */
package web.navigation

import android.content.Context
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest

interface Navigator {
    fun navigate(context: Context, request: NavigateRequest?)
}

package app.renreren.activity

import android.app.Activity
import com.renreren.sdk.v2.activity.MerchantGatewayActivity

object ActivityTypes {

    @JvmStatic
    fun isMerchantGatewayActivity(activity: Activity): Boolean = activity is MerchantGatewayActivity
}

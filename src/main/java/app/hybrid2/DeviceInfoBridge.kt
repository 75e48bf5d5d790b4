/*
 * Answers a web request for device details by filling a DeviceLFInfo builder from android.os.Build
 * values and the screen size, then delivering the built info wrapped in RootBean.
 */
package app.hybrid2

import android.content.Context
import android.os.Build
import bridge.typed.WebRequest
import com.google.gson.annotations.SerializedName
import com.dalveren.android.foody.kit.ui.DisplayHelper
import loan.data_point.DeviceLFInfo

class DeviceInfoBridge(context: Context) : WebRequest<Void, DeviceInfoBridge.RootBean>(context, Void::class.java, RootBean::class.java) {

    override fun doRequest(request: Void?) {
        // Build.TIME is in milliseconds, so dividing by 1000 gives seconds: 1,700,000,000,000 ms
        // becomes 1,700,000,000, which still fits an Int.
        val builder = DeviceLFInfo.Builder().device_name(Build.DEVICE)
            .android_id(Build.ID)
            .brand(Build.BRAND)
            .build_time((Build.TIME / 1000).toInt())
            .hardware(Build.HARDWARE)
            .manufacturer(Build.MANUFACTURER)
            .model(Build.MODEL)
            .product(Build.PRODUCT)
        // Screen height and width come from DisplayHelper using this bridge's context.
        builder.screen_height(DisplayHelper.getScreenHeight(context))
            .screen_width(DisplayHelper.getScreenWidth(context))
        val info = builder.build()
        deliverResponse(RootBean(info))
    }

    override fun getTag(): String = "getDeviceInfo"

    /**
     * The info is serialized under the JSON key deviceinfo_LF.
     */
    data class RootBean(@SerializedName("deviceinfo_LF")
        val deviceLFInfo: DeviceLFInfo)
}

/*
 * Web bridge request tagged getZenbedexBlackbox that ignores its Void input and runs the
 * Initializer with the context. It then delivers the ZenbedexResult that the Initializer reports
 * back to the web caller.
 */
package app.zenbedex

import android.content.Context
import app.init.Initializer
import app.risk.ResultListener
import app.risk.ZenbedexResult
import bridge.typed.WebRequest

/**
 * 获取设备指纹的 Bridge 实现
 */
class ZenbedexBlackboxHandler(
    context: Context?,
    private val collector: Initializer
) : WebRequest<Void, ZenbedexResult>(context, Void::class.java, ZenbedexResult::class.java) {

    override fun getTag(): String = "getZenbedexBlackbox"
    override fun doRequest(request: Void?) {
        // The response is sent only when the listener fires, so its timing depends on the
        // Initializer.
        collector.initialize(context, object : ResultListener {
            override fun onResult(result: ZenbedexResult) {
                deliverResponse(result)
            }
        })
    }

}

/*
 * Startup task whose run only calls UploadServiceHelper.initWithStrategy() for receipt uploads.
 */
package app.startup.tasks

import app.init3.RunnableTaskBase
import com.dalveren.foody.driver.order.uploadreceipt.helper.UploadServiceHelper

class UploaderInitTask : RunnableTaskBase("UploaderInitTask") {

    override fun run() {
        UploadServiceHelper.initWithStrategy()
    }
}

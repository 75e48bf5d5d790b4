/*
 * Handles pushes of biz type 116 by reading their bodies as TransactionAction and mapping them to
 * a transactions deep link.
 */
package transaction

import android.net.Uri
import app.notification.push.BaseNotiPushProcessor

object TransactionRoute : BaseNotiPushProcessor<TransactionAction>() {
    private const val typeCode = 116

    override val bizType: Int = typeCode

    override val bodyClass: Class<TransactionAction> = TransactionAction::class.java

    override fun getBodyUri(body: TransactionAction): Uri? {
        // A missing action_type keeps its default of -1, which is still appended as "-1".
        return Uri.parse("example://driver/rn/@example-rn/main/TRANSACTIONS")
                .buildUpon()
                .appendQueryParameter("actionType", body.actionType.toString())
                .build()
    }
}

package activitytype

import android.app.Activity
import app.ui.statusbar.BaseStatusBarActivity

/**
 * True for the payment SDK's screens (gateway, payment, OTP/3DS, installation, info pages): they
 * all extend the SDK's BaseStatusBarActivity.
 */
fun Activity.isPaymentFlowActivity(): Boolean = this is BaseStatusBarActivity

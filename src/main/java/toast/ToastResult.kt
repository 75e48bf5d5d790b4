package toast

import com.google.gson.annotations.SerializedName

/**
 * The showToast reply: status 1 when a toast was shown, 0 when there was nothing to show.
 */
class ToastResult(@SerializedName("status") val status: Int) {
    companion object {
        @JvmStatic
        fun success() = ToastResult(1)

        @JvmStatic
        fun error() = ToastResult(0)
    }
}

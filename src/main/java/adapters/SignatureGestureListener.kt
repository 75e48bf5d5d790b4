/*
 * Keeps a signature pad's signatureEmpty LiveData in step with drawing. Starting a stroke posts
 * false at once. Ending or cancelling a stroke posts whether gesturePath is empty. Values are
 * posted, so observers get them on the main thread. The casts require signatureEmpty to be a
 * MutableLiveData.
 */
package adapters

import android.gesture.GestureOverlayView
import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import com.dalveren.foody.driver.ui.SignaturePadView

class SignatureGestureListener(private val view: SignaturePadView) : GestureOverlayView.OnGestureListener {
    override fun onGestureCancelled(overlay: GestureOverlayView?, event: MotionEvent?) {
        (view.signatureEmpty as MutableLiveData).postValue(view.gesturePath.isEmpty())
    }

    override fun onGesture(overlay: GestureOverlayView?, event: MotionEvent?) {
    }

    override fun onGestureEnded(overlay: GestureOverlayView?, event: MotionEvent?) {
        (view.signatureEmpty as MutableLiveData).postValue(view.gesturePath.isEmpty())
    }

    override fun onGestureStarted(overlay: GestureOverlayView?, event: MotionEvent?) {
        (view.signatureEmpty as MutableLiveData).postValue(false)
    }
}

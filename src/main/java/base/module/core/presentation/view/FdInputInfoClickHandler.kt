package base.module.core.presentation.view

import android.view.View
import com.pellavio.delivery.presentation.view.FdInputInfoView

/** Taps on the clickable input's overlay go to its callback. */
class FdInputInfoClickHandler(private val view: FdInputInfoView) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.callback?.onInputClick(view)
    }
}

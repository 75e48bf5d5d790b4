package base.module.core.presentation.view

import android.text.Editable
import android.text.TextWatcher
import com.pellavio.delivery.presentation.view.FdInputInfoView

/** The input's own watcher: once its content was marked invalid, an edit shows whether it changed. */
class FdInputInfoTextWatcher(private val view: FdInputInfoView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        view.showValidation(view.isContentChanged)
    }
}

package app.ui3

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import app.ui2.ViewContainer

/**
 * The "loading" footer of the chat message list: a spinner shown while older messages load.
 */
class LoadingView2 : ViewContainer {
    private lateinit var view: View

    fun createView(context: Context): View {
        view = ProgressBar(context)
        return view
    }

    fun setVisibility(visibility: Int) {
        view.visibility = visibility
    }

    fun updateVisibility(visibility: Int) = setVisibility(visibility)

    override fun getView(): View = view

    override fun refresh() {
        view.requestLayout()
    }
}

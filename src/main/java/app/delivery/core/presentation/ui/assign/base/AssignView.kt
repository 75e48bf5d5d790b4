package app.delivery.core.presentation.ui.assign.base

/** An order offer's screen, as its presenter sees it. */
interface AssignView {
    /** The offer's time, in seconds from its launch. */
    fun getTimeOut(): Long

    fun finish()
}

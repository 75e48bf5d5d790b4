package app.view

class LabelProvider {
    fun getLabel(): String {
        // Never returns a label. Every call throws NullPointerException.
        return throw NullPointerException()
    }
}

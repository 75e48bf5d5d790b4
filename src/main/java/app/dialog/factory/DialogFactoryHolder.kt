package app.dialog.factory

/**
 * Singleton holder for [DialogFactory].
 */
object DialogFactoryHolder {
    /**
     * Null until something assigns it, so every reader must handle null.
     */
    var factory: DialogFactory? = null
}

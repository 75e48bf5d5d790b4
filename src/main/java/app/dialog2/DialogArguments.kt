package app.dialog2

/**
 * What a [app.dialog.factory.DialogFactory] builds a permission dialog from: the rationale and
 * the two button texts.
 */
class DialogArguments(
    val rationaleMsg: String,
    val positiveText: String,
    val negativeText: String,
)

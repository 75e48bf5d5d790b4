package app.permission

/**
 * The permissions a [PopupPermissionHandler] is asked for, by name (e.g. "foreground_location"),
 * and the hint its popup shows the user.
 */
data class PermissionRequest2(
    val permissions: List<String>,
    val hint: String,
)

package app.databinding

/**
 * App-wide constants. signatures lists the MD5 digests of the release signing certificates that
 * the crash reporter's set-up accepts; the project holds none, so none is listed.
 */
object AppConstants {
    val signatures: List<String> = emptyList()
}

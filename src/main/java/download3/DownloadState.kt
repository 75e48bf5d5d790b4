/*
 * Mutable download status; both byte counts start at -1 until assigned.
 */
package download3

import java.io.File

class DownloadState {

    var status: Int = 0

    var message: String? = null

    var file: File? = null

    var downloadedBytes: Long = -1L

    var totalBytes: Long = -1L
}

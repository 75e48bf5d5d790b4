/*
 * Opens the given Uri through FdImageUtil's content-resolver stream on each invocation.
 */
package com.dalveren.foody.driver.vnchat.utils

import android.net.Uri
import java.io.InputStream

private class UriToInputStream : (Uri) -> InputStream {
    override fun invoke(uri: Uri): InputStream = FdImageUtil.openUriStream(uri)
}

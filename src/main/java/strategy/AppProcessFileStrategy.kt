package strategy

import com.liulishuo.okdownload.core.file.ProcessFileStrategy

/**
 * The app's file strategy for OkDownload: the library's own handling of the output files.
 */
class AppProcessFileStrategy : ProcessFileStrategy()

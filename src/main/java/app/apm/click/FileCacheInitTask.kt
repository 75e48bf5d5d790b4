package app.apm.click

import android.app.Application
import app.debug.AppContextHolder
import app.init3.RunnableTaskBase
import com.dalveren.apm.filecache.service.FileCacheService

/**
 * Starts the APM file cache, which the other APM parts keep their files in.
 */
class FileCacheInitTask : RunnableTaskBase("FileCacheInitTask") {
    override fun run() {
        FileCacheService.init(AppContextHolder.getContext().applicationContext as Application)
    }
}

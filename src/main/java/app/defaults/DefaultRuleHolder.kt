package app.defaults

import app.startup.tasks.GrayscaleInitTask

internal object DefaultRuleHolder {
    /**
     * Built once, on first access to the object; holds a single GrayscaleInitTask.
     */
    val defaultRules: List<GrayscaleInitTask> = run {
        listOf(GrayscaleInitTask())
    }
}

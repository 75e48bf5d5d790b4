package app.defaults

import app.startup.tasks.TextureRenderer

internal object DefaultRuleHolder {
    /**
     * Built once, on first access to the object; holds a single TextureRenderer.
     */
    val defaultRules: List<TextureRenderer> = run {
        listOf(TextureRenderer())
    }
}

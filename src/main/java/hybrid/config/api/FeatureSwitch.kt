package hybrid.config.api

/**
 * Runtime feature toggle evaluator.
 */
interface FeatureSwitch {
    /**
     * Keys are plain strings, so a misspelled key is not caught at compile time.
     */
    fun isEnabled(key: String): Boolean
}

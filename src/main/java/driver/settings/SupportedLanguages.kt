/*
 * Lists the two codes, "vi" and "en", that LanguageCodeMapper maps to radio buttons.
 */
package driver.settings

class SupportedLanguages {
    val languages: List<String> = listOf("vi", "en")
}

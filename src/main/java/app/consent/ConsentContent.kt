/*
 * Pairs a consent header with its body, and toString logs only their lengths, never the text.
 */
package app.consent

data class ConsentContent(val consentHeader: CharSequence, val consentBody: CharSequence) {

    override fun toString(): String {
        return "Consent(consentHeader: length=${consentHeader.length}, consentBody: length=${consentBody.length})"
    }
}

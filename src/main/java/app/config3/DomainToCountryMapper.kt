/*
 * Reverses CountryToDomainMapper for the seven listed values, so "th" becomes "co.th" and then
 * maps back to "th".
 */
package app.config3

object DomainToCountryMapper {
    /**
     * Converts raw country domain to its two-letter country code
     */
    fun toCountryCode(countryDomain: String): String {
        // Matching is exact and case-sensitive; any other suffix, such as "com.vn" or "CO.ID",
        // falls back to "id".
        return when (countryDomain) {
            "co.id"                    -> "id"
            "vn"                       -> "vn"
            "sg"                       -> "sg"
            "com.my"                   -> "my"
            "ph"                       -> "ph"
            "tw"                       -> "tw"
            "co.th"                    -> "th"
            else                       -> "id"
        }
    }
}

/*
 * Maps a two-letter country code to its domain suffix, e.g. "my" to "com.my"; matching is exact,
 * so "MY" or any unknown code gives "co.id".
 */
package app.config3

object CountryToDomainMapper {
    fun toDomain(countryDomain: String): String {
        return when (countryDomain) {
            "id" -> "co.id"
            "vn" -> "vn"
            "sg" -> "sg"
            "my" -> "com.my"
            "ph" -> "ph"
            "tw" -> "tw"
            "th" -> "co.th"
            else -> "co.id"
        }
    }
}

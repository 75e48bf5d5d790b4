/*
 * Maps a country code to the shop domain that LiveChatSdk.init puts into its chat and survey URLs.
 * Codes missing from the table fall back to the SG domain.
 */
package app.livechat.sdk

import java.util.Locale

internal object CountryDomains {

    /**
     * Keys must stay uppercase because getDomain uppercases its input before the lookup.
     */
    private val COUNTRY_DOMAINS = mapOf(
        "SG" to "shop-sg.example",
        "MY" to "shop-my.example",
        "TH" to "shop-th.example",
        "VN" to "shop-vn.example",
        "PH" to "shop-ph.example",
        "TW" to "shop-tw.example",
        "ID" to "shop-id.example",
        "IR" to "shop-ir.example",
        "HK" to "shop-hk.example",
        "MM" to "shop-mm.example",
        "BR" to "shop-br.example",
        "MX" to "shop-mx.example",
        "CO" to "shop-co.example",
        "CL" to "shop-cl.example"
    )

    private val REGION_SHORT = mapOf(
        "SG" to "sg",
        "MY" to "com.my",
        "TH" to "co.th",
        "VN" to "vn",
        "PH" to "ph",
        "TW" to "tw",
        "ID" to "co.id",
        "IR" to "ir",
        "HK" to "hk",
        "MM" to "com.mm",
        "BR" to "com.br",
        "MX" to "com.mx",
        "CO" to "com.co",
        "CL" to "cl"
    )

    fun getDomain(country: String): String {
        // The match ignores case under a fixed root locale, so "my" finds "MY". Any code not in
        // the map returns the SG domain instead of null.
        return COUNTRY_DOMAINS[country.uppercase(Locale.ROOT)] ?: "shop-sg.example"
    }
}

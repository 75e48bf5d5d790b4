/*
 * Maps country and environment codes to endpoint-SDK enums and stores them, with client details,
 * in EnvConfig. sendMessage builds an MMSCountryInfo from the two codes, then a ClientInfo from
 * its remaining arguments, and writes each to EnvConfig in that order. Both mappers fall back to a
 * default instead of failing, so sendMessage accepts any strings.
 */
package app.mms.send

import com.dalveren.sz.mmsendpointcommon.env.MMSCountryInfo
import app.env.EnvConfig
import endpoint.ClientInfo

object MmsSender {

    /**
     * Matches only all-upper or all-lower codes; mixed case like "Id", blanks and unlisted codes
     * all fall back to COUNTRY_ID, so "de" gives COUNTRY_ID.
     */
    fun toCountryType(code: String): MMSCountryInfo.CountryType = when (code) {
        "ID" -> MMSCountryInfo.CountryType.COUNTRY_ID
        "MY" -> MMSCountryInfo.CountryType.COUNTRY_MY
        "VN" -> MMSCountryInfo.CountryType.COUNTRY_VN
        "PH" -> MMSCountryInfo.CountryType.COUNTRY_PH
        "SG" -> MMSCountryInfo.CountryType.COUNTRY_SG
        "TH" -> MMSCountryInfo.CountryType.COUNTRY_TH
        "BR" -> MMSCountryInfo.CountryType.COUNTRY_BR
        "TW" -> MMSCountryInfo.CountryType.COUNTRY_TW
        "CL" -> MMSCountryInfo.CountryType.COUNTRY_CL
        "CO" -> MMSCountryInfo.CountryType.COUNTRY_CO
        "ES" -> MMSCountryInfo.CountryType.COUNTRY_ES
        "MX" -> MMSCountryInfo.CountryType.COUNTRY_MX
        "US" -> MMSCountryInfo.CountryType.COUNTRY_US
        "PL" -> MMSCountryInfo.CountryType.COUNTRY_PL
        "FR" -> MMSCountryInfo.CountryType.COUNTRY_FR
        "IN" -> MMSCountryInfo.CountryType.COUNTRY_IN
        "AR" -> MMSCountryInfo.CountryType.COUNTRY_AR
        "id" -> MMSCountryInfo.CountryType.COUNTRY_ID
        "my" -> MMSCountryInfo.CountryType.COUNTRY_MY
        "vn" -> MMSCountryInfo.CountryType.COUNTRY_VN
        "ph" -> MMSCountryInfo.CountryType.COUNTRY_PH
        "sg" -> MMSCountryInfo.CountryType.COUNTRY_SG
        "th" -> MMSCountryInfo.CountryType.COUNTRY_TH
        "br" -> MMSCountryInfo.CountryType.COUNTRY_BR
        "tw" -> MMSCountryInfo.CountryType.COUNTRY_TW
        "cl" -> MMSCountryInfo.CountryType.COUNTRY_CL
        "co" -> MMSCountryInfo.CountryType.COUNTRY_CO
        "es" -> MMSCountryInfo.CountryType.COUNTRY_ES
        "mx" -> MMSCountryInfo.CountryType.COUNTRY_MX
        "us" -> MMSCountryInfo.CountryType.COUNTRY_US
        "pl" -> MMSCountryInfo.CountryType.COUNTRY_PL
        "fr" -> MMSCountryInfo.CountryType.COUNTRY_FR
        "in" -> MMSCountryInfo.CountryType.COUNTRY_IN
        "ar" -> MMSCountryInfo.CountryType.COUNTRY_AR
        else -> MMSCountryInfo.CountryType.COUNTRY_ID
    }

    /**
     * Uses the same case rule as toCountryType: "Uat" or any unlisted name falls back to ENV_LIVE,
     * so an unrecognised name is treated as live.
     */
    fun toEnvType(code: String): MMSCountryInfo.EnvType = when (code) {
        "LIVE", "live" -> MMSCountryInfo.EnvType.ENV_LIVE
        "TEST", "test" -> MMSCountryInfo.EnvType.ENV_TEST
        "STAGING", "staging" -> MMSCountryInfo.EnvType.ENV_STAGING
        "UAT", "uat" -> MMSCountryInfo.EnvType.ENV_UAT
        else -> MMSCountryInfo.EnvType.ENV_LIVE
    }

    /**
     * No argument is checked; empty strings go through the two mappers' fallbacks rather than
     * raising an error.
     */
    fun sendMessage(
        countryCode: String,
        envName: String,
        timestamp: Long,
        sender: String,
        body: String
    ) {
        // Set country/env sesuai parameter
        val countryInfo = MMSCountryInfo.Builder().apply {
            setCountry(toCountryType(countryCode))
            setEnvType(toEnvType(envName))
        }.build()
        // Country and env go to EnvConfig first, then the client's device, version and user, for
        // the endpoint SDK to read.
        EnvConfig.setCountryInfo(countryInfo)

        // The builder stays unbuilt here and is built only when passed to EnvConfig; body feeds
        // the device ID, sender the app version and timestamp the user ID.
        val clientInfo = ClientInfo.Builder().apply {
            setDeviceId(body)
            setAppVersion(sender)
            setUserId(timestamp)
        }

        EnvConfig.setClientInfo(clientInfo.build())
    }
}

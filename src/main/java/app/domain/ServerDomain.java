/*
 * Builds host names and base URLs for the current environment from EnvConfig's country info.
 * getSiteDomain picks the country domain suffix, falling back to the base suffix for a known
 * country, and prefixes the environment name for non-live environments. buildUrl joins a subdomain
 * onto that suffix, and when there is no suffix it hands the name to HostResolver instead. The
 * three switch lookups map enums to fixed strings and are not used by the other two methods.
 */
package app.domain;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.sz.mmsendpointcommon.env.MMSCountryInfo;

import app.env.EnvConfig;
import app.host.HostResolver;

public class ServerDomain {
    /**
     * For example, suffix "x.example" with getEnvStr() returning "staging" on a staging env gives
     * "staging.x.example". On live the result is just "x.example".
     */
    public static String getSiteDomain() {
        MMSCountryInfo envConfig = EnvConfig.getCountryInfo();
        String domainSuffix = envConfig.getCountryDomainSuffix();
        MMSCountryInfo.CountryType countryType = envConfig.getCountry();

        // The base suffix is a fallback only for a known country. An unknown country with no
        // suffix ends with "".
        if (TextUtils.isEmpty(domainSuffix)
                && countryType != MMSCountryInfo.CountryType.COUNTRY_UNKNOWN) {
            domainSuffix = envConfig.getCountryDomainBaseSuffix();
        }

        if (TextUtils.isEmpty(domainSuffix)) {
            return "";
        }

        MMSCountryInfo.EnvType envType = envConfig.getEnvType();
        // An unknown environment is treated like live, so it gets no prefix.
        if (envType == MMSCountryInfo.EnvType.ENV_UNKNOWN
                || envType == MMSCountryInfo.EnvType.ENV_LIVE) {
            return domainSuffix;
        }

        // The prefix comes from getEnvStr(), not from getEnvName below.
        String envName = envConfig.getEnvStr();
        return envName + "." + domainSuffix;
    }

    public static String buildUrl(@NonNull String domain) {
        String suffix = getSiteDomain();
        if (TextUtils.isEmpty(suffix)) {
            return HostResolver.resolveUrl(domain);
        }

        return "https://" + domain + "." + suffix + "/";
    }

    /**
     * Any country not listed, including an unknown one, falls to the default. A null argument
     * throws NullPointerException at the switch.
     */
    public static String getCountryDomain(MMSCountryInfo.CountryType country) {
        switch (country) {
            case COUNTRY_SG:
                return "marketplace.sg.example";
            case COUNTRY_MY:
                return "marketplace.com.my.example";
            case COUNTRY_TW:
                return "marketplace.tw.example";
            case COUNTRY_VN:
                return "marketplace.vn.example";
            case COUNTRY_PH:
                return "marketplace.ph.example";
            case COUNTRY_TH:
                return "marketplace.co.th.example";
            case COUNTRY_MX:
                return "marketplace.com.mx.example";
            case COUNTRY_BR:
                return "marketplace.com.br.example";
            case COUNTRY_CO:
                return "marketplace.com.co.example";
            case COUNTRY_CL:
                return "marketplace.cl.example";
            case COUNTRY_PL:
                return "marketplace.pl.example";
            case COUNTRY_IN:
                return "marketplace.in.example";
            case COUNTRY_ES:
                return "marketplace.es.example";
            case COUNTRY_FR:
                return "marketplace.fr.example";
            case COUNTRY_AR:
                return "marketplace.com.ar.example";
            case COUNTRY_US:
                return "marketplace.com.example";
            default:
                return "marketplace.co.id.example";
        }
    }

    /**
     * The default matches the default of getCountryDomain. A new country should be added to both
     * switches together.
     */
    public static String getCountryCode(MMSCountryInfo.CountryType country) {
        switch (country) {
            case COUNTRY_SG:
                return "SG";
            case COUNTRY_MY:
                return "MY";
            case COUNTRY_TW:
                return "TW";
            case COUNTRY_VN:
                return "VN";
            case COUNTRY_PH:
                return "PH";
            case COUNTRY_TH:
                return "TH";
            case COUNTRY_MX:
                return "MX";
            case COUNTRY_BR:
                return "BR";
            case COUNTRY_CO:
                return "CO";
            case COUNTRY_CL:
                return "CL";
            case COUNTRY_PL:
                return "PL";
            case COUNTRY_IN:
                return "IN";
            case COUNTRY_ES:
                return "ES";
            case COUNTRY_FR:
                return "FR";
            case COUNTRY_AR:
                return "AR";
            case COUNTRY_US:
                return "US";
            default:
                return "ID";
        }
    }

    /**
     * Only test, uat and staging get their own names. Every other value maps to "live".
     */
    public static String getEnvName(MMSCountryInfo.EnvType env) {
        switch (env) {
            case ENV_TEST:
                return "test";
            case ENV_UAT:
                return "uat";
            case ENV_STAGING:
                return "staging";
            case ENV_LIVE:
            case ENV_UNKNOWN:
            default:
                return "live";
        }
    }
}

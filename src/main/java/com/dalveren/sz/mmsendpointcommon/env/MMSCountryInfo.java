/*
 * Describes one server environment and country pair, turning the two enums into strings through
 * ServerDomain once, in the constructor. The enums and the special domain suffix are final. The
 * derived strings and appId are plain public fields, and the derived strings stay null when the
 * matching enum is UNKNOWN. Builder starts both enums at UNKNOWN and hands its fields to the
 * constructor unchanged.
 */
package com.dalveren.sz.mmsendpointcommon.env;

import androidx.annotation.NonNull;

import app.domain.ServerDomain;

public class MMSCountryInfo {
    /**
     * 环境类型
     */
    public enum EnvType {
        ENV_UNKNOWN,
        ENV_TEST,
        ENV_STAGING,
        ENV_UAT,
        ENV_LIVE,
    }

    /**
     * 国家
     */
    public enum CountryType {
        COUNTRY_UNKNOWN,
        COUNTRY_SG,
        COUNTRY_ID,
        COUNTRY_MY,
        COUNTRY_TW,
        COUNTRY_TH,
        COUNTRY_VN,
        COUNTRY_PH,
        COUNTRY_BR,
        COUNTRY_MX,
        COUNTRY_CO,
        COUNTRY_CL,
        COUNTRY_PL,
        COUNTRY_IN,
        COUNTRY_ES,
        COUNTRY_FR,
        COUNTRY_AR,
        COUNTRY_US,
    }

    //国家域名特殊后缀
    public final String countryDomainSuffix;
    //环境类型
    public final EnvType envType;
    //国家枚举
    public final CountryType country;

    //环境字符串
    public String envStr;
    //国家字符串
    public String countryStr;
    //国家域名基本后缀
    public String countryDomainBaseSuffix;
    /**
     * The app id for this country, when the app assigns one; null leaves SdkAppInfo.getAppId() to
     * the SDK registry's application data.
     */
    public String appId;

    public static class Builder {
        public EnvType envType;
        public CountryType country;
        /**
         * Set only by direct assignment, null unless assigned, and passed to the constructor as
         * is.
         */
        public String countryDomainSuffix;

        public Builder() {
            // With these defaults, a build() call without setters yields an instance whose envStr,
            // countryStr and countryDomainBaseSuffix all stay null.
            this.envType = EnvType.ENV_UNKNOWN;
            this.country = CountryType.COUNTRY_UNKNOWN;
        }

        public Builder setEnvType(@NonNull EnvType envType) {
            this.envType = envType;
            return this;
        }

        public Builder setCountry(@NonNull CountryType country) {
            this.country = country;
            return this;
        }

        public MMSCountryInfo build() {
            return new MMSCountryInfo(countryDomainSuffix, envType, country);
        }
    }

    public MMSCountryInfo(String countryDomainSuffix, @NonNull EnvType envType, @NonNull CountryType country) {
        this.countryDomainSuffix = countryDomainSuffix;
        this.envType = envType;
        this.country = country;
        // UNKNOWN skips the lookup, so getEnvStr returns null.
        if (envType != EnvType.ENV_UNKNOWN) {
            this.envStr = ServerDomain.getEnvName(envType);
        }
        // Both country-derived strings are looked up together, or both are left null for
        // COUNTRY_UNKNOWN.
        if (country != CountryType.COUNTRY_UNKNOWN) {
            this.countryStr = ServerDomain.getCountryCode(country);
            this.countryDomainBaseSuffix = ServerDomain.getCountryDomain(country);
        }
    }

    public String getCountryDomainSuffix() {
        return this.countryDomainSuffix;
    }

    public EnvType getEnvType() {
        return this.envType;
    }

    public String getEnvStr() {
        return this.envStr;
    }

    public CountryType getCountry() {
        return this.country;
    }

    public String getCountryStr() {
        return this.countryStr;
    }

    public String getCountryDomainBaseSuffix() {
        return this.countryDomainBaseSuffix;
    }

    public String getAppId() {
        return this.appId;
    }

    @Override
    public @NonNull
    String toString() {
        // Covers every field except appId.
        return "MMSCountryInfo{" +
                "countryDomainSuffix=" + countryDomainSuffix +
                ", envType=" + envType +
                ", country=" + country +
                ", envStr=" + envStr +
                ", countryStr=" + countryStr +
                ", countryDomainBaseSuffix=" + countryDomainBaseSuffix +
                "}";
    }
}

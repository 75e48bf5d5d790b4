/*
 * Supplies the driver login's URLs and small persisted values. The business-account login URL is
 * built from a remotely configured prefix and GlobalConfig.DOMAIN. The help URLs are read from the
 * app's global login config. The mock-login driver id and spBranch live in the "login" shared
 * preferences.
 */
package com.dalveren.foody.driver.login

import androidx.core.content.edit
import com.dalveren.foody.driver.global.GlobalConfig
import app.config4.ConfigManagerHolder
import app.log3.LogManager
import app.prefs.SharedPrefsProvider
import storage.pref.StringPrefDelegate
import app.util.LazyFactory

object LoginConst {

    /**
     * Kotlin's Lazy contract fixes the URL once it is first read, so a prefix that changes in
     * config afterwards is not seen here, unlike in getToBAccountLoginUrlPrefix.
     */
    val sLoginToBAccountUrl: Lazy<String> = LazyFactory.create {
        buildToBAccountLoginUrl().also {
            LogManager.logWarning("Const") { "sLoginToBAccountUrl >>> $it" }
        }
    }

    private fun buildToBAccountLoginUrl(): String {
        val prefix = getToBAccountLoginUrlPrefix()
        LogManager.logWarning("Const") { "fetchUrlPrefix() >>> $prefix" }
        val domain = GlobalConfig.DOMAIN
        // A blank prefix falls back to a fixed host under the domain. Otherwise the prefix is
        // joined to the domain with no separator, so it must carry its own trailing dot: prefix
        // "abc." with domain "xyz" gives "abc.xyz" before ensureHttps.
        return if (prefix.isBlank()) {
            GlobalConfig.ensureHttps("food-driver.business.accounts.$domain")
        } else {
            GlobalConfig.ensureHttps(prefix + domain)
        }
    }

    fun getToBAccountLoginUrlPrefix(): String {
        val config = ConfigManagerHolder.appConfigManager
            .getAppGlobalConfig().loginConfig
        return config.login_page_url_prefix
    }

	/**
	 * Reads -1 when nothing was stored, and the setter uses core-ktx edit, which applies the write
	 * asynchronously by default.
	 */
	var latestMockLoginDriverId: Long
		get() = SharedPrefsProvider.getPrefs("login").getLong("latest_mock_login_driver_id", -1)
		set(value) = SharedPrefsProvider.getPrefs("login").edit {
			putLong("latest_mock_login_driver_id", value)
		}

	object SpBranchHolder {
		var spBranch: String by StringPrefDelegate("login", "_SPC_PFB", "")
	}

	/**
	 * Each help URL getter below reads the login config again on every access instead of keeping
	 * the value.
	 */
	val helpUrlAccountBanned: String get() {
		return ConfigManagerHolder.appConfigManager
			.getAppGlobalConfig().loginConfig
			.help_url_account_banned
	}

	val helpUrlAccountDeleted: String get() {
		return ConfigManagerHolder.appConfigManager
			.getAppGlobalConfig().loginConfig
			.help_url_account_deleted
	}

	val helpUrlCredentialChanged: String get() {
		return ConfigManagerHolder.appConfigManager
			.getAppGlobalConfig().loginConfig
			.help_url_credential_changed
	}

	val helpUrlLoggedInAccountBanned: String get() {
		return ConfigManagerHolder.appConfigManager
			.getAppGlobalConfig().loginConfig
			.help_url_logged_in_account_banned
	}

	val helpUrlLoginExpire: String get() {
		return ConfigManagerHolder.appConfigManager
			.getAppGlobalConfig().loginConfig
			.help_url_login_expire
	}

	val helpUrlMultipleLogin: String get() {
		return ConfigManagerHolder.appConfigManager
			.getAppGlobalConfig().loginConfig
			.help_url_multiple_login
	}
}

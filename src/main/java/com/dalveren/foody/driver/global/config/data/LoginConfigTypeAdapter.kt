package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken

/**
 * Reads and writes [LoginConfig]; missing fields keep the defaults of [LoginConfig], explicit JSON nulls are rejected.
 */
class LoginConfigTypeAdapter(gson: Gson) : TypeAdapter<LoginConfig?>() {
    /**
     * Writes all nine fields every time, defaults included, under the same keys read() matches, so
     * the output reads back with the same values.
     */
    override fun write(writer: com.google.gson.stream.JsonWriter, value: LoginConfig?) {
        if (value == null) {
            writer.r()
            return
        }
        writer.e()
        writer.o("login_page_url_prefix")
        writer.K(value.login_page_url_prefix)
        writer.o("help_url_credential_changed")
        writer.K(value.help_url_credential_changed)
        writer.o("help_url_login_expire")
        writer.K(value.help_url_login_expire)
        writer.o("help_url_multiple_login")
        writer.K(value.help_url_multiple_login)
        writer.o("help_url_logged_in_account_banned")
        writer.K(value.help_url_logged_in_account_banned)
        writer.o("help_url_account_banned")
        writer.K(value.help_url_account_banned)
        writer.o("help_url_account_deleted")
        writer.K(value.help_url_account_deleted)
        writer.o("enable_registration")
        writer.L(value.enable_registration)
        writer.o("tob_token_expire_days")
        writer.H(value.tob_token_expire_days)
        writer.i()
    }

    override fun read(reader: com.google.gson.stream.JsonReader): LoginConfig? {
        // Only a NULL in place of the whole object gives a null result. A NULL inside a field
        // throws instead.
        if (reader.F() == JsonToken.NULL) {
            reader.y()
            return null
        }
        // Defaults come from a fresh LoginConfig, so keys absent from the JSON keep the data class
        // defaults, kept in one place.
        val loginConfigDefaultValue = LoginConfig()
        var loginPageUrlPrefix: String = loginConfigDefaultValue.login_page_url_prefix
        var helpUrlCredentialChanged: String = loginConfigDefaultValue.help_url_credential_changed
        var helpUrlLoginExpire: String = loginConfigDefaultValue.help_url_login_expire
        var helpUrlMultipleLogin: String = loginConfigDefaultValue.help_url_multiple_login
        var helpUrlLoggedInAccountBanned: String = loginConfigDefaultValue.help_url_logged_in_account_banned
        var helpUrlAccountBanned: String = loginConfigDefaultValue.help_url_account_banned
        var helpUrlAccountDeleted: String = loginConfigDefaultValue.help_url_account_deleted
        var enableRegistration: Boolean = loginConfigDefaultValue.enable_registration
        var tobTokenExpireDays: Long = loginConfigDefaultValue.tob_token_expire_days
        reader.c()
        // Each key overwrites its variable, so a repeated key keeps its last value. Keys not
        // listed fall to the else branch and change no field.
        while (reader.l()) {
            when (reader.v()) {
                "login_page_url_prefix" -> loginPageUrlPrefix = when (reader.F()) {
                    // Tokens other than STRING and NULL go to the shared adapter, and the read
                    // fails unless its result casts to String.
                    JsonToken.STRING -> reader.C()
                    // An explicit null is an error rather than a fallback to the default, because
                    // every field here is non-null.
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.A.read(reader) as String
                }

                "help_url_credential_changed" -> helpUrlCredentialChanged = when (reader.F()) {
                    JsonToken.STRING -> reader.C()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.A.read(reader) as String
                }

                "help_url_login_expire" -> helpUrlLoginExpire = when (reader.F()) {
                    JsonToken.STRING -> reader.C()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.A.read(reader) as String
                }

                "help_url_multiple_login" -> helpUrlMultipleLogin = when (reader.F()) {
                    JsonToken.STRING -> reader.C()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.A.read(reader) as String
                }

                "help_url_logged_in_account_banned" -> helpUrlLoggedInAccountBanned = when (reader.F()) {
                    JsonToken.STRING -> reader.C()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.A.read(reader) as String
                }

                "help_url_account_banned" -> helpUrlAccountBanned = when (reader.F()) {
                    JsonToken.STRING -> reader.C()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.A.read(reader) as String
                }

                "help_url_account_deleted" -> helpUrlAccountDeleted = when (reader.F()) {
                    JsonToken.STRING -> reader.C()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.A.read(reader) as String
                }

                "enable_registration" -> enableRegistration = when (reader.F()) {
                    // Same rule as the strings. BOOLEAN is taken directly, NULL throws, and
                    // anything else must come back as a Boolean.
                    JsonToken.BOOLEAN -> reader.q()
                    JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.e.read(reader) as Boolean
                }

                "tob_token_expire_days" -> tobTokenExpireDays = when (reader.F()) {
                    // Held as a Long. NULL throws, and any other token must convert to a Long.
                    JsonToken.NUMBER -> reader.u()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.F() + " at path " + reader.path)
                    else -> TypeAdapters.t.read(reader) as Long
                }

                else -> reader.R()
            }
        }
        reader.i()
        // Arguments go by constructor position. Swapping two String arguments would still compile
        // but would mix up the help URLs.
        return LoginConfig(
            loginPageUrlPrefix,
            helpUrlCredentialChanged,
            helpUrlLoginExpire,
            helpUrlMultipleLogin,
            helpUrlLoggedInAccountBanned,
            helpUrlAccountBanned,
            helpUrlAccountDeleted,
            enableRegistration,
            tobTokenExpireDays
        )
    }
}

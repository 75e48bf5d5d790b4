/*
 * Gson adapter that turns a [LoginConfig] into a flat JSON object of nine snake_case fields and
 * back. Writing emits every field in a fixed order, so output always holds all nine keys. Reading
 * starts each local from a freshly built default [LoginConfig] and overwrites only the keys
 * present. Unknown keys are skipped and the result is built from the locals at the end. So key
 * order in the input does not matter, and a repeated key keeps its last value. A top-level JSON
 * null maps to a Kotlin null in both directions.
 */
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
     * Key names written here must match the ones read accepts; a mismatched key would be skipped
     * on reading and silently fall back to its default.
     */
    override fun write(writer: com.google.gson.stream.JsonWriter, value: LoginConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("login_page_url_prefix")
        writer.value(value.login_page_url_prefix)
        writer.name("help_url_credential_changed")
        writer.value(value.help_url_credential_changed)
        writer.name("help_url_login_expire")
        writer.value(value.help_url_login_expire)
        writer.name("help_url_multiple_login")
        writer.value(value.help_url_multiple_login)
        writer.name("help_url_logged_in_account_banned")
        writer.value(value.help_url_logged_in_account_banned)
        writer.name("help_url_account_banned")
        writer.value(value.help_url_account_banned)
        writer.name("help_url_account_deleted")
        writer.value(value.help_url_account_deleted)
        writer.name("enable_registration")
        writer.value(value.enable_registration)
        writer.name("tob_token_expire_days")
        writer.value(value.tob_token_expire_days)
        writer.endObject()
    }

    /**
     * Consumes exactly one value from the reader, either a null token or one whole object
     * including its closing brace.
     */
    override fun read(reader: com.google.gson.stream.JsonReader): LoginConfig? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Defaults come from a new instance, not from constants, so a changed default in
        // [LoginConfig] also changes what absent keys decode to; for example, {} decodes to
        // LoginConfig() itself.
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
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "login_page_url_prefix" -> loginPageUrlPrefix = when (reader.peek()) {
                    // Other non-null tokens fall through to Gson's STRING adapter, which turns a
                    // number such as 5 into "5" and true into "true", while an object or array
                    // still fails.
                    JsonToken.STRING -> reader.nextString()
                    // A key that is present but null is an error, not a fallback to the default;
                    // peek() still returns NULL here, so the message reads "Expected a STRING but
                    // was NULL at path $.login_page_url_prefix".
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }

                "help_url_credential_changed" -> helpUrlCredentialChanged = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }

                "help_url_login_expire" -> helpUrlLoginExpire = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }

                "help_url_multiple_login" -> helpUrlMultipleLogin = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }

                "help_url_logged_in_account_banned" -> helpUrlLoggedInAccountBanned = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }

                "help_url_account_banned" -> helpUrlAccountBanned = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }

                "help_url_account_deleted" -> helpUrlAccountDeleted = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }

                "enable_registration" -> enableRegistration = when (reader.peek()) {
                    // The fallback uses Gson's BOOLEAN adapter, which parses strings with
                    // Boolean.parseBoolean, so "TRUE" gives true and any other string, such as
                    // "yes", gives false instead of failing.
                    JsonToken.BOOLEAN -> reader.nextBoolean()
                    JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.BOOLEAN.read(reader) as Boolean
                }

                "tob_token_expire_days" -> tobTokenExpireDays = when (reader.peek()) {
                    // nextLong accepts integral values within Long range, such as 30 or 30.0, and
                    // throws NumberFormatException for 1.5; a quoted "30" goes through Gson's LONG
                    // adapter in the fallback and also yields 30.
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.LONG.read(reader) as Long
                }

                else -> reader.skipValue()
            }
        }
        // Consuming END_OBJECT leaves the reader positioned after this object, so a caller reading
        // a larger document can continue with its next value.
        reader.endObject()
        // Arguments are positional and must follow the parameter order of [LoginConfig]; seven of
        // them are Strings, so swapping two would still compile.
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

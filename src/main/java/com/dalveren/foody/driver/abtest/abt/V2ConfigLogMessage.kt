/*
 * Builds the getV2Config() log text from key and exp when invoked.
 */
package com.dalveren.foody.driver.abtest.abt

internal class V2ConfigLogMessage(private val key: String, private val exp: String) : () -> String {
    override fun invoke(): String = "getV2Config() >>> k: $key, exp: $exp"
}

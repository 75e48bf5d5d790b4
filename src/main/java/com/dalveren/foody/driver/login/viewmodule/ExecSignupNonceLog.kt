/*
 * Defines a file-private lambda that lazily produces the nonce signup message.
 */
package com.dalveren.foody.driver.login.viewmodule

private val ExecSignupNonceLog: () -> Any = { "execSignup() >>> exec nonce signup" }

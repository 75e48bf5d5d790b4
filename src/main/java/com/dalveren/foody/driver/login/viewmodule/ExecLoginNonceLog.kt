/*
 * Defines a file-private lambda that lazily produces the nonce login message.
 */
package com.dalveren.foody.driver.login.viewmodule

private val ExecLoginNonceLog: () -> Any = { "execLogin() >>> exec nonce login" }

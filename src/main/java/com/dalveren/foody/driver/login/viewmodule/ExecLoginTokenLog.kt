/*
 * Defines a file-private lambda that lazily produces the token login message.
 */
package com.dalveren.foody.driver.login.viewmodule

private val ExecLoginTokenLog: () -> Any = { "execLogin() >>> exec token login" }

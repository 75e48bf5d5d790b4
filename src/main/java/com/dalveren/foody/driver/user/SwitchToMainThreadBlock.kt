/*
 * Runs the given closure at once, in the caller's context, and returns after it.
 */
package com.dalveren.foody.driver.user

private fun switchToMainThreadBlock(closure: () -> Unit) {
    closure()
}

/*
 * Wraps an Int type as its own type, stored as the bare Int where possible.
 */
package driver.checkin

@JvmInline
value class SppIssue(val type: Int)

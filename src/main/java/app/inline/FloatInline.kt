/*
 * Wraps a Float in a value class, so it is usually stored as a plain float.
 */
package app.inline

@JvmInline
value class FloatInline(val value: Float)

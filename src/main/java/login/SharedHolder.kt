/*
 * Declares an object with no members, so it holds no state.
 */
package login

object SharedHolder

/*
 * Exposes eight integer codes in one shared ArrayList, so a change made by any caller is seen by
 * every reader.
 */
package app.config3

object WhitelistedCodes {
    val codes: ArrayList<Int> = arrayListOf<Int>(
            1220086,
            1220087,
            1220088,
            1220029,

            1220091,
            1220093,

            1220092,
            1220095
    )
}

/*
 * Contract for one yes-or-no check that DyeLogger combines.
 */
package app.log.dye

interface DyeChecker {
    fun isDyed(): Boolean
}

/*
 * Exposes three fixed mode numbers, 0, 1 and 3, only through companion getters; 2 is not defined.
 */
package app.util.common

class Modes {

    companion object {
        private val modeOff = 0

        private val modeOn = 1

        private val modeLocked = 3

        fun getModeLocked(): Int {
            return modeLocked
        }

        fun getModeOn(): Int {
            return modeOn
        }

        fun getModeOff(): Int {
            return modeOff
        }
    }
}

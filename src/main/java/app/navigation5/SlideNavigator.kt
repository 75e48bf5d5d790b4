/*
 * A contract whose implementers advance to the next item through showNext.
 */
package app.navigation5

interface SlideNavigator {
    fun showNext()
}

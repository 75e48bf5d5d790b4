/*
 * Abstract binding with an update hook and a value factory.
 */
package ui.badge

abstract class BadgeBinding {

    abstract fun update(value: Any?)

    abstract fun createValue(): Any?

    fun attach(badgeItem: BadgeItem) {

    }
}

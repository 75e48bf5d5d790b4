package app.core.shared.data.order.domain

import app.core.shared.data.order.model.FoodGroup

/**
 * An order as the delivery details' food list reads it: whether the restaurant confirmed it, and
 * its dishes in the current and the upcoming section.
 */
class Order(private val confirmed: Boolean, private val foodSections: FoodSections?) {

    fun isConfirmed() = confirmed

    fun foodSections() = foodSections
}

/** The dishes being prepared now, and those the order's edit added after them. */
class FoodSections(private val current: FoodSection?, private val upcoming: FoodSection?) {

    fun current() = current

    fun upcoming() = upcoming
}

/** One section's dish groups. */
class FoodSection(private val groups: List<FoodGroup>?) {

    fun groups() = groups

    /** How many dishes the section holds: the quantities of its dishes added up. */
    fun count() = groups.orEmpty().sumOf { group -> group.dishes().orEmpty().sumOf { it.quantity() } }
}

package app.core.shared.data.order.model

/** A group of dishes in an order (a menu category), in the order the restaurant lists them. */
class FoodGroup(private val name: String?, private val dishes: List<OrderDish>?) {

    fun name() = name

    fun dishes() = dishes
}

/**
 * A dish line of an order: the dish, how many, its unit price (and the price before a discount or
 * after an edit), the customer's description, toppings and note, and whether the edit removed it.
 */
class OrderDish(
        private val dish: Dish?,
        private val quantity: Int,
        private val price: Price?,
        private val originalPrice: Price? = null,
        private val newPrice: Price? = null,
        private val promotion: Promotion? = null,
        private val description: String? = null,
        private val toppings: List<Topping> = emptyList(),
        private val note: String? = null,
        private val removed: Boolean = false
) {
    fun dish() = dish
    fun quantity() = quantity
    fun price() = price
    fun originalPrice() = originalPrice
    fun newPrice() = newPrice
    fun promotion() = promotion
    fun description() = description
    fun toppings() = toppings
    fun note() = note
    fun isRemoved() = removed
}

class Dish(private val name: String?) {
    fun name() = name
}

class Price(private val value: Double) {
    fun value() = value
}

/** A promotion on a dish line; type 1 is a gift. */
class Promotion(private val type: Int) {
    fun type() = type
}

/** A topping group of a dish line (e.g. "Size") and the options picked in it. */
class Topping(val name: String, val options: List<ToppingOption>)

class ToppingOption(val name: String, val quantity: Int)

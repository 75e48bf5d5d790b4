package com.pellavio.delivery.presentation.ui.orderdetails.view

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.core.shared.data.order.domain.FoodSection
import app.debug.AppContextHolder
import app.core.shared.data.order.domain.FoodSections
import app.core.shared.data.order.domain.Order
import app.core.shared.data.order.model.Dish
import app.core.shared.data.order.model.FoodGroup
import app.core.shared.data.order.model.OrderDish
import app.core.shared.data.order.model.Price
import app.core.shared.data.order.model.Topping
import app.core.shared.data.order.model.ToppingOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.foody.delivery.R

/** The delivery details' food list: numbered rows across groups, totals, toppings, removed and repriced dishes. */
@RunWith(RobolectricTestRunner::class)
class FdDeliveryDetailsFoodViewTest {

    init {
        // As the app's start does: the view's texts come through the app's context.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light)

    // The children the delivery details' layout gives the view.
    private val view = FdDeliveryDetailsFoodView(context, null).apply {
        listOf(R.id.tvWarning, R.id.tvTotal, R.id.tvCurrent, R.id.tvNew).forEach { addView(TextView(context).apply { id = it }) }
        listOf(R.id.layoutCurrent, R.id.layoutNew).forEach { addView(LinearLayout(context).apply { id = it }) }
    }

    private fun rows(layoutId: Int) = view.findViewById<LinearLayout>(layoutId).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        .filterIsInstance<FdDeliveryDetailsFoodItemView>()

    private fun TextView.struck() = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0

    @Test
    fun currentDishesAreNumberedAcrossGroupsAndCountedWithTheUpcomingOnes() {
        val rice = OrderDish(Dish("Rice"), 2, Price(25000.0),
                toppings = listOf(Topping("Size", listOf(ToppingOption("L", 1))), Topping("Add topping", listOf(ToppingOption("Egg", 2)))))
        val tea = OrderDish(Dish("Tea"), 1, Price(10000.0), note = "no ice")
        val soup = OrderDish(Dish("Soup"), 1, Price(30000.0), removed = true)
        val cake = OrderDish(Dish("Cake"), 3, Price(5000.0), newPrice = Price(6000.0))
        view.setOrder(Order(false, FoodSections(
                FoodSection(listOf(FoodGroup("Main", listOf(rice, soup)), FoodGroup("Drinks", listOf(tea)))),
                FoodSection(listOf(FoodGroup("Dessert", listOf(cake)))))))

        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.tvWarning).visibility)
        assertEquals("Quantity: 7", view.findViewById<TextView>(R.id.tvTotal).text.toString())
        val current = rows(R.id.layoutCurrent)
        assertEquals(listOf("01. Rice", "02. Soup", "03. Tea"), current.map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        assertEquals("50,000", current[0].findViewById<TextView>(R.id.tvAmount).text.toString())
        assertEquals("[Size: L\nAdd topping: Egg x2]", current[0].findViewById<TextView>(R.id.tvTopping).text.toString())
        assertEquals(View.GONE, current[0].findViewById<View>(R.id.layoutNote).visibility)
        assertEquals("Note: no ice", current[2].findViewById<TextView>(R.id.tvNote).text.toString())
        // The removed soup stays listed, struck through.
        assertTrue(current[1].findViewById<TextView>(R.id.tvName).struck())
        // The repriced cake shows its new total and strikes the old one; numbering restarts per section.
        val upcoming = rows(R.id.layoutNew).single()
        assertEquals("01. Cake", upcoming.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("18,000", upcoming.findViewById<TextView>(R.id.tvNewPrice).text.toString())
        assertTrue(upcoming.findViewById<TextView>(R.id.tvAmount).struck())

        // Set again, the list is replaced; a confirmed order without upcoming dishes hides that section.
        view.setOrder(Order(true, FoodSections(FoodSection(listOf(FoodGroup("Drinks", listOf(tea)))), null)))
        assertEquals(1, rows(R.id.layoutCurrent).size)
        assertEquals(View.GONE, view.findViewById<View>(R.id.layoutNew).visibility)
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.tvWarning).visibility)
    }
}

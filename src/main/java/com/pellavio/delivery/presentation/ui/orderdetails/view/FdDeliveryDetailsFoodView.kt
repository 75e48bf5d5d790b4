/*
 * Renders an order's dishes into two sections, current and upcoming, each with its own header text
 * view and container layout. setOrder shows a warning while the order is unconfirmed, writes the
 * combined item count, then calls renderGroups once per section. renderGroups clears the container
 * and rebuilds it with a header row per group followed by one row per dish. Dishes are numbered
 * consecutively across all groups of a section. Each row can show a struck-through original price,
 * a new price, a description, a bracketed toppings line and a note, and removed dishes get
 * strikethrough styling.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.core.shared.common.format.formatMoney
import app.core.shared.data.order.domain.Order
import app.core.shared.data.order.model.FoodGroup
import app.delivery.core.util.ResourceUtils
import app.delivery.core.util.span.FdSpannableStringBuilder as ToppingBuilder

import java.util.Locale

import kotlinx.android.synthetic.main.fd_view_delivery_details_food_group.view.tv_name
import kotlinx.android.synthetic.main.fd_view_delivery_details_food_item.view.*

import vn.foody.delivery.R

class FdDeliveryDetailsFoodView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    fun setOrder(order: Order) = with(order) {
        val sections = foodSections()
        val currentSection = sections?.current()
        val upcomingSection = sections?.upcoming()
        // The warning shows only while isConfirmed() is false.
        findViewById<TextView>(R.id.tvWarning).visibility = if (!isConfirmed()) View.VISIBLE else View.GONE
        // A missing section counts as 0, so current 3 and upcoming null gives 3; maxOf then keeps
        // the shown number from going below 0.
        val total = (currentSection?.count() ?: 0) + (upcomingSection?.count() ?: 0)
        findViewById<TextView>(R.id.tvTotal).text = String.format("%s: %s", ResourceUtils.getString(R.string.fd_label_quantity), maxOf(0, total))

        // A null section passes null groups, which hides that section's header and container.
        renderGroups(findViewById(R.id.tvCurrent), findViewById(R.id.layoutCurrent), currentSection?.groups())

        renderGroups(findViewById(R.id.tvNew), findViewById(R.id.layoutNew), upcomingSection?.groups())
    }

    fun renderGroups(tv: TextView, layout: LinearLayout, groups: List<FoodGroup>?) {
        // Null and empty group lists are treated alike: both views are hidden, and the container
        // is still cleared below.
        tv.visibility = if (groups.isNullOrEmpty()) View.GONE else View.VISIBLE
        layout.visibility = if (groups.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Clearing first means a later setOrder call replaces the rows instead of appending to
        // them.
        layout.removeAllViews()
        // Numbering continues across all groups of the section
        var foodIndex = 1
        groups?.forEach {
            val groupView = LayoutInflater.from(context)
                    .inflate(R.layout.fd_view_delivery_details_food_group, this, false) as FdDeliveryDetailsFoodGroupView
            groupView.tv_name.text = it.name()
            // The header is added before its dishes, so the rows of a group appear under it.
            layout.addView(groupView)

            it.dishes()?.forEach { f ->
                val foodItemView = LayoutInflater.from(context)
                        .inflate(R.layout.fd_view_delivery_details_food_item, this, false) as FdDeliveryDetailsFoodItemView
                // Each new row starts unchecked, and updateCheckbox is called after the flag is
                // set.
                foodItemView.isChecked = false
                foodItemView.updateCheckbox()
                // The gift label shows only when the promotion type is 1, and a null promotion
                // hides it.
                foodItemView.tvGift.visibility = if (f.promotion()?.type() == 1) View.VISIBLE else View.GONE
                // The index is zero-padded to two digits, so the third dish named "Rice" becomes
                // "03. Rice". A missing dish name leaves "03. ".
                foodItemView.tvName.text = String.format(
                        "%s. %s",
                        String.format(Locale.getDefault(), "%02d", foodIndex),
                        f.dish()?.name() ?: ""
                )
                foodIndex++
                foodItemView.tvQuantity.text = "${f.quantity()}"
                // A missing price counts as 0.0; for example, 25000.0 × quantity 2 gives 50000.0.
                val totalAmount = (f.price()?.value() ?: 0.0) * f.quantity()
                foodItemView.tvAmount.text = totalAmount.formatMoney()

                // When an original price exists, quantity × price is shown struck through.
                // Otherwise the line is hidden.
                f.originalPrice()?.let { op ->
                    val amountOrigin = op.value() * f.quantity()
                    foodItemView.tvOriginalPrice.text = ResourceUtils.formatString(R.string.fd_label_order_editing_original_price, amountOrigin.formatMoney())
                    foodItemView.tvOriginalPrice.paintFlags = foodItemView.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    foodItemView.tvOriginalPrice.visibility = View.VISIBLE
                } ?: run {
                    foodItemView.tvOriginalPrice.visibility = View.GONE
                }

                // When a new price exists, the checkbox is forced to checked, clicks on it and on
                // the name are removed, and the new total is shown. The old amount is struck
                // through. Without a new price, these views keep their inflated state.
                f.newPrice()?.let { np ->
                    foodItemView.ivCkb.setImageResource(R.drawable.fd_ic_checked)
                    foodItemView.ivCkb.setOnClickListener(null)
                    foodItemView.tvName.setOnClickListener(null)
                    foodItemView.tvNewPriceLabel.visibility = View.VISIBLE

                    val amountNew = np.value() * f.quantity()
                    foodItemView.tvNewPrice.text = amountNew.formatMoney()
                    foodItemView.tvNewPrice.visibility = View.VISIBLE

                    foodItemView.tvAmount.paintFlags = foodItemView.tvAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                foodItemView.tvDescription.text = f.description()
                foodItemView.tvDescription.visibility = if (f.description().isNullOrEmpty()) View.GONE else View.VISIBLE

                val toppings = f.toppings()
                // Toppings build a single line. For example, "Size" [L] and "Extra" [Egg ×2,
                // Cheese] give "[Size: L, Extra: Egg x2, Cheese]", with each group name in gray.
                val sb = ToppingBuilder()
                toppings.forEachIndexed { index, topping ->
                    if (sb.builder.isEmpty()) {
                        sb.append("[", 0)
                    }

                    val groupName = topping.name

                    if (index != 0) {
                        // A group whose name matches the add-topping label, case-insensitively,
                        // starts on a new line instead of after ", ".
                        if (ResourceUtils.getString(R.string.fd_label_add_topping).equals(groupName, ignoreCase = true)) {
                            sb.append("\n", 0)
                        } else {
                            sb.builder.append(", ")
                        }
                    }
                    val toppingOptions = topping.options
                    sb.appendStyled("$groupName: ", ResourceUtils.getColor(R.color.fd_gray))
                    toppingOptions.forEachIndexed { i, option ->
                        if (i > 0) {
                            sb.append(", ", 0)
                        }
                        sb.append(option.name, 0)
                        // A quantity suffix is added only when the quantity is above 1.
                        if (option.quantity > 1) {
                            sb.append(" x${option.quantity}", 0)
                        }
                    }
                }

                // The closing bracket is added only if something was written. With no toppings,
                // the text stays empty and the view is hidden.
                if (sb.builder.isNotEmpty()) {
                    sb.append("]", 0)
                }

                foodItemView.tvTopping.text = sb.builder
                foodItemView.tvTopping.visibility = if (sb.builder.isNotEmpty()) View.VISIBLE else View.GONE

                // A non-empty note is prefixed with its label. A null or empty note hides the note
                // layout.
                val note = when {
                    f.note().isNullOrEmpty() -> ""
                    else -> "${ResourceUtils.getString(R.string.fd_label_order_detail_food_note)} ${f.note()}"
                }
                foodItemView.tvNote.text = note
                foodItemView.layoutNote.visibility = if (note.isNotEmpty()) View.VISIBLE else View.GONE

                // Removed dishes are still listed, but with a checked box, struck-through name,
                // quantity and amount, a tinted name background, and no click on the name.
                if (!f.isRemoved()) {
                    layout.addView(foodItemView)
                } else {
                    foodItemView.ivCkb.setImageResource(R.drawable.fd_ic_checked)
                    foodItemView.ivCkb.setOnClickListener(null)
                    foodItemView.tvName.paintFlags = foodItemView.tvName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    foodItemView.tvName.setBackgroundResource(R.color.fd_color_ffe8e9)
                    foodItemView.tvName.setOnClickListener(null)

                    foodItemView.tvQuantity.paintFlags = foodItemView.tvQuantity.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    foodItemView.tvAmount.paintFlags = foodItemView.tvAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    layout.addView(foodItemView)
                }
            }
        }
    }

}

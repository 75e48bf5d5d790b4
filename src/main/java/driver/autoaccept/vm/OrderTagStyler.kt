/*
 * Extension functions that style a RobotoTextView as an order-type label. Each bind function
 * applies the shared label background, puts its type icon at the start with 4sp of padding
 * converted to pixels, sets the text and then calls applyTagStyle with its own colour in bold.
 * applyTagStyle gives every tag the same 12sp text size and 14sp line height.
 */
package driver.autoaccept.vm

import android.graphics.Typeface
import androidx.annotation.ColorRes
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.foody.kit.ui.DisplayHelper
import vn.foody.delivery.R

fun RobotoTextView.bindSpxC2c(txt: String) {
    setBackgroundResource(R.drawable.bg_order_label)
    // The arguments are left, top, right and bottom, so the icon sits to the left of the text at
    // its intrinsic size.
    setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_spx_c2c, 0, 0, 0)
    compoundDrawablePadding =
        DisplayHelper.spToPx(context, 4)
    text = txt
    applyTagStyle(R.color.chat_spx_instant_order_tag_bg_color, Typeface.BOLD)
}

fun RobotoTextView.bindSpxEco(txt: String) {
    setBackgroundResource(R.drawable.bg_order_label)
    setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_spx_eco, 0, 0, 0)
    compoundDrawablePadding =
        DisplayHelper.spToPx(context, 4)
    text = txt
    applyTagStyle(R.color.chat_spx_shopee_order_tag_bg_color, Typeface.BOLD)
}

fun RobotoTextView.bindFood(txt: String) {
    setBackgroundResource(R.drawable.bg_order_label)
    setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_food, 0, 0, 0)
    compoundDrawablePadding =
        DisplayHelper.spToPx(context, 4)
    text = txt
    applyTagStyle(R.color.chat_food_order_tag_bg_color, Typeface.BOLD)
}

/**
 * Sets the colour and font style, then the fixed size and line height shared by every tag. The
 * callers above always pass Typeface.BOLD.
 */
fun RobotoTextView.applyTagStyle(@ColorRes colorRes: Int, fontStyle: Int) {
    setTextColor(resources.getColor(colorRes))
    applyFontStyle(fontStyle)
    // The textSize setter takes sp. The line height is given in pixels converted from 14sp, which
    // leaves 2sp of leading over the 12sp text.
    textSize = 12f
    lineHeight = DisplayHelper.spToPx(context, 14)
}

fun RobotoTextView.bindSpxSameday(txt: String) {
    setBackgroundResource(R.drawable.bg_order_label)
    setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_spx_sameday, 0, 0, 0)
    compoundDrawablePadding =
        DisplayHelper.spToPx(context, 4)
    text = txt
    applyTagStyle(R.color.chat_spx_sameday_order_tag_bg_color, Typeface.BOLD)
}

package kotlinx.android.synthetic.main.fd_view_delivery_details_food_item.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout fd_view_delivery_details_food_item.
val View.ivCkb: ImageView get() = findViewById(R.id.ivCkb)
val View.tvGift: TextView get() = findViewById(R.id.tvGift)
val View.tvName: TextView get() = findViewById(R.id.tvName)
val View.tvQuantity: TextView get() = findViewById(R.id.tvQuantity)
val View.tvAmount: TextView get() = findViewById(R.id.tvAmount)
val View.tvOriginalPrice: TextView get() = findViewById(R.id.tvOriginalPrice)
val View.tvNewPriceLabel: TextView get() = findViewById(R.id.tvNewPriceLabel)
val View.tvNewPrice: TextView get() = findViewById(R.id.tvNewPrice)
val View.tvDescription: TextView get() = findViewById(R.id.tvDescription)
val View.tvTopping: TextView get() = findViewById(R.id.tvTopping)
val View.tvNote: TextView get() = findViewById(R.id.tvNote)
val View.layoutNote: LinearLayout get() = findViewById(R.id.layoutNote)

/*
 * Clickable span that toggles its ToggleableTextView when tapped and draws in that view's toggle
 * text color.
 */
package app.textspan

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dalveren.android.widgets.toggleabletextview.ToggleableTextView

class ToggleableTextSpan(val toggleableTextView: ToggleableTextView) : ClickableSpan() {

    override fun onClick(view: View) {
        toggleableTextView.toggle()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass applies the default link styling first, so the three assignments below
        // replace it.
        super.updateDrawState(ds)
        ds.color = toggleableTextView.toggleTextColor
        ds.bgColor = Color.TRANSPARENT
        ds.isUnderlineText = false
    }
}

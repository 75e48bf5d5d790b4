package app.delivery.core.ui.text

import android.text.style.CharacterStyle

/** A span of the same style that can be set once more on a text (a span object is set only once). */
fun CharacterStyle.copySpan(): CharacterStyle = CharacterStyle.wrap(this)

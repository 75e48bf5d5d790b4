package font

import app.renreren.RobotoFontRes

/**
 * The font resource of a widget's `typeface` attribute. The app ships one font, so every value
 * gives it.
 */
fun getFontResId(typeface: Int): Int = RobotoFontRes.roboto_regular

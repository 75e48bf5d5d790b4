/*
 * Maps language codes to the two radio buttons and back; anything other than "vi" counts as
 * English both ways, e.g. "fr" gives rb_en, which maps back to "en".
 */
package driver.settings

import androidx.annotation.IdRes
import vn.foody.delivery.R

class LanguageCodeMapper {

    @IdRes
    fun toRadioId(languageCode: String): Int {
        return if (languageCode == "vi") {
            R.id.rb_vi
        } else {
            R.id.rb_en
        }
    }

    fun toLanguageCode(@IdRes radioId: Int): String {
        return if (radioId == R.id.rb_vi) {
            "vi"
        } else {
            "en"
        }
    }
}

/*
 * Holds the font scale chosen in a settings radio group, starting from the currently configured
 * scale. onCheckedChanged maps a checked radio id to a scale and getScaleResId maps back, so the
 * two mappings must stay mirror images.
 */
package driver.settings

import android.widget.RadioGroup
import androidx.lifecycle.ViewModel
import com.dalveren.android.base.roboto.RobotoFontConfig
import vn.foody.delivery.R

class FontScaleViewModel : ViewModel() {

    /**
     * Only held here; nothing in this class writes the scale back to the font configuration.
     */
    var scale: RobotoFontConfig.Scale = RobotoFontConfig.getFontScale()

    fun onCheckedChanged(radio: RadioGroup, checkedId: Int) {
        // Any unmatched id, including -1 when the group is cleared, falls back to NORMAL.
        scale = when (checkedId) {
            R.id.font_very_small -> RobotoFontConfig.Scale.VERY_SMALL
            R.id.font_small -> RobotoFontConfig.Scale.SMALL
            R.id.font_large -> RobotoFontConfig.Scale.LARGE
            R.id.font_very_large -> RobotoFontConfig.Scale.VERY_LARGE
            else -> RobotoFontConfig.Scale.NORMAL
        }
    }

    fun getScaleResId(): Int {
        return when (scale) {
            RobotoFontConfig.Scale.VERY_LARGE -> R.id.font_very_large
            RobotoFontConfig.Scale.LARGE -> R.id.font_large
            RobotoFontConfig.Scale.SMALL -> R.id.font_small
            RobotoFontConfig.Scale.VERY_SMALL -> R.id.font_very_small
            else -> R.id.font_normal
        }
    }

}

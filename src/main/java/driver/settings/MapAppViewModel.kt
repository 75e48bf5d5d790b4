/*
 * Holds the navigation app package chosen in a radio group, starting from the stored choice, and
 * writes it back only when saveMapApp is called.
 */
package driver.settings

import android.widget.RadioGroup
import androidx.lifecycle.ViewModel
import com.dalveren.foody.driver.global.GlobalConfig
import vn.foody.delivery.R

class MapAppViewModel : ViewModel(), RadioGroup.OnCheckedChangeListener {

    var mapPackage = GlobalConfig.choosedMaps

    fun saveMapApp() {
        GlobalConfig.setChoosedMaps(mapPackage)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any id other than the Waze button, including -1, selects the Google Maps package.
        mapPackage = when (checkedId) {
            R.id.rb_waze -> {
                "com.waze"
            }
            R.id.rb_google -> {
                "com.google.android.apps.maps"
            }
            else -> {
                "com.google.android.apps.maps"
            }
        }
    }

    fun getCheckedRadioId(): Int {
        // An empty stored value is replaced in mapPackage itself, so a later saveMapApp persists
        // the Google Maps package.
        if (mapPackage.isEmpty()) {
            mapPackage = "com.google.android.apps.maps"
        }

        // An unknown package shows the Google button, but mapPackage keeps the unknown value until
        // a radio change replaces it.
        return when(mapPackage) {
            "com.google.android.apps.maps" -> {
                R.id.rb_google
            }
            "com.waze" -> {
                R.id.rb_waze
            }
            else -> {
                R.id.rb_google
            }
        }

    }

}

/*
 * Supplies the driver-updates action category value as the override of getActionCategory from
 * BaseARProcessor.
 */
package app.ar.updates

import com.dalveren.foody.driver.ar.business.category.BaseARProcessor
import com.dalveren.protocol.shop.ActionCategory

class DriverUpdatesProcessor(): BaseARProcessor() {
    override fun getActionCategory(): Int {
        return ActionCategory.ACTION_SHOPEE_FOOD_DRIVER_UPDATES.value
    }

}

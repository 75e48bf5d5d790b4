/*
 * Supplies one shared IMConditionTaskService, wrapping an IMRequestAdapter, built through
 * LazyFactory and read via getImService.
 */
package com.dalveren.foody.driver.im.business.conditiontask

import app.util.LazyFactory

object ConditionServices {

    private val imServiceLazy = LazyFactory.create {
        IMConditionTaskService(IMRequestAdapter())
    }

    fun getImService() = imServiceLazy.value
}

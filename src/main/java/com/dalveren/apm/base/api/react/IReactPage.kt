/*
 * Lets a screen hand out the tracker that reports its React bundle loading.
 */
package com.dalveren.apm.base.api.react

interface IReactPage {
    fun getReactPageTracker(): IReactPageTracker
}

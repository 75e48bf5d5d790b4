/*
 * Predicate that keeps a simple action only when no entry in the given content list has the same
 * action id.
 */
package com.dalveren.foody.driver.ar

import app.action2.ActionContentEntity
import app.action2.SimpleActionEntity

private class NewActionContentFilter(private val newAcList: List<ActionContentEntity>) :
    (SimpleActionEntity) -> Boolean {
    override fun invoke(sa: SimpleActionEntity) =
        newAcList.find { it.actionId == sa.action_id } == null
}

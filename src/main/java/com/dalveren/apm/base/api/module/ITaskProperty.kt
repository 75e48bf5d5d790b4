/*
 * Exposes a read-only TaskProperty that gives a name and a dispatch type.
 */
package com.dalveren.apm.base.api.module

interface ITaskProperty {
    val property: TaskProperty

}

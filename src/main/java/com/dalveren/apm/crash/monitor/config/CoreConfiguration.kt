/*
 * Holds mutable crash monitor settings. Native crash monitoring, ANR monitoring and parallel mode
 * start enabled, and the report field and collector lists start empty.
 */
package com.dalveren.apm.crash.monitor.config

import com.dalveren.apm.crash.monitor.collector.ICollector

import java.io.Serializable

class CoreConfiguration : Serializable {

    var monitorNativeCrash = true
    var monitorAnr = true

    var dropboxCollectionMinutes = 5 // default

    var parallel = true

    var buildConfigClass: Class<*> = Any::class.java
    var additionalDropBoxTags = arrayOf<String>()
    var reportContent: List<ReportField> = ArrayList()

    var collectors = ArrayList<ICollector>()

}

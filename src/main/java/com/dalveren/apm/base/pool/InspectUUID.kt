package com.dalveren.apm.base.pool

/**
 * One leak inspection: the watched object, its id (also the inspection's name), the digest and
 * class name it is reported under. Pooled and reused.
 */
class InspectUUID {
    lateinit var weakObj: KeyedWeakReference
    var uuid: CharArray = CharArray(0)
    var digest: String = ""
    var className: String = ""

    override fun toString(): String = String(uuid)
}

/*
 * Info record passing "io" to BaseInfo, with empty file and tracing strings.
 */
package com.dalveren.apm.base.api.io

import com.dalveren.apm.base.api.info.BaseInfo

class IOInfo : BaseInfo("io") {
    var file = ""
    var tracing = ""
}

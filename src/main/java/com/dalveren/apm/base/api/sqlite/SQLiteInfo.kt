/*
 * A record tagged "sqlite" holding a file string and a tracing string, both defaulting to empty.
 */
package com.dalveren.apm.base.api.sqlite

import com.dalveren.apm.base.api.info.BaseInfo

class SQLiteInfo : BaseInfo("sqlite") {
    var file = ""
    var tracing = ""
}

/*
 * Lists push providers, each carrying an integer code in value.
 */
package com.dalveren.apm.base.api.params

enum class PushTokenChannel(val value: Int) {
    Unknown(0),
    Firebase(2)
}

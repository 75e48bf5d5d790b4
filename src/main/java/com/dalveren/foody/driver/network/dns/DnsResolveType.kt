/*
 * Labels where a set of resolved addresses came from, with its string form.
 */
package com.dalveren.foody.driver.network.dns

enum class DnsResolveType(val value: String) {
    DEFAULT("default"), CACHE("cache"), SYSTEM("system"), MERGE("merge"), BACKUP("backup")
}

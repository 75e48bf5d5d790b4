/*
 * Chooses whether cleanup limits apply to individual cache files or to first-level folders.
 */
package com.dalveren.apm.filecache.service.clean

enum class CleanType {
    FILE,
    DIRECTORY
}

package com.dalveren.apm.base.api.storage

import com.dalveren.android.spear.SpearService

/**
 * The storage module's service; StorageModule implements it.
 */
@SpearService
interface StorageApi

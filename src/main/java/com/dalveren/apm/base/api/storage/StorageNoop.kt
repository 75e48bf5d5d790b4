package com.dalveren.apm.base.api.storage

import com.dalveren.android.spear.SpearNoop

/**
 * Stands for StorageApi when its module is not registered.
 */
@SpearNoop
class StorageNoop : StorageApi

package com.dalveren.apm.base.api.sqlite

import com.dalveren.android.spear.SpearService

/**
 * The SQLite module's service; SQLiteModule implements it.
 */
@SpearService
interface SQLiteApi

package com.dalveren.apm.base.api.sqlite

import com.dalveren.android.spear.SpearNoop

/**
 * Stands for SQLiteApi when its module is not registered.
 */
@SpearNoop
class SQLiteNoop : SQLiteApi

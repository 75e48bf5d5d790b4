package com.dalveren.apm.base.api.io

import com.dalveren.android.spear.SpearNoop

/**
 * Stands for IOApi when its module is not registered.
 */
@SpearNoop
class IONoop : IOApi

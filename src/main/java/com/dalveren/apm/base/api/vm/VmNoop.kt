package com.dalveren.apm.base.api.vm

import com.dalveren.android.spear.SpearNoop

/**
 * Stands for VmApi when its module is not registered.
 */
@SpearNoop
class VmNoop : VmApi

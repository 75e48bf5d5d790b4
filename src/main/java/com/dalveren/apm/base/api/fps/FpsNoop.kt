package com.dalveren.apm.base.api.fps

import com.dalveren.android.spear.SpearNoop

/**
 * Stands for FpsApi when its module is not registered.
 */
@SpearNoop
class FpsNoop : FpsApi

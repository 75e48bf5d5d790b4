package com.dalveren.foody.driver.user

import com.dalveren.foody.common.network.BizException

/**
 * The portal's business error, with its server code, is the network layer's BizException.
 */
typealias DriverPortalError = BizException

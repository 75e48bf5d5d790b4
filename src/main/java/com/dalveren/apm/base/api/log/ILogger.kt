/*
 * Logger interface that only re-exposes IAPMLogger, adding no members.
 */
package com.dalveren.apm.base.api.log

import com.dalveren.apm.base.log.IAPMLogger

interface ILogger : IAPMLogger

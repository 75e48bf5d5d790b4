/*
 * Bundles one collected record with shared common info and an optional module config, and is the
 * unit passed to IReporter and ITrackerReportConverter.
 */
package com.dalveren.apm.base.api.reporter

import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.info.ApmCommonInfo
import com.dalveren.apm.base.api.info.BaseInfo

/**
 * config is nullable, so any consumer must handle a report that has no module config.
 */
class ApmReportInfo(val data: BaseInfo, val common: ApmCommonInfo, val config: BaseModuleConfig?)

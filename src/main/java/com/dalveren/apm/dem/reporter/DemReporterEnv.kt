/*
 * Groups two constant base URL strings, named LIVE and EXP.
 */
package com.dalveren.apm.dem.reporter

object DemReporterEnv {
    const val LIVE = "https://dem-live.example"
    const val EXP = "https://dem-exp.example"
}

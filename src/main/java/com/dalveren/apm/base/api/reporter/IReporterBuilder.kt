/*
 * Declares a factory whose only method produces an IReporter.
 */
package com.dalveren.apm.base.api.reporter

interface IReporterBuilder {
    fun build(): IReporter
}

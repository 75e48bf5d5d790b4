/*
 * Contract for batch records: convertBatchData builds the data, and format renders it.
 */
package com.dalveren.apm.dem.reporter.data.record

interface IBatchRecord {
  fun format(): String?

  fun convertBatchData()
}

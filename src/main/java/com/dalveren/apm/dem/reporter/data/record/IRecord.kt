package com.dalveren.apm.dem.reporter.data.record

import java.io.UnsupportedEncodingException

/**
 * 具备存储Common字段和Data字段的行为
 * 用来将手机端采集到的数据和DEM-Service端格式统一
 */
interface IRecord {
  /*
  将header常见信息填充到对应字段中
 */
  fun convertCommon(tag: String)

  /*
    将数据内容数据填充到对应字段中
   */
  @Throws(UnsupportedEncodingException::class)
  fun convertData()

  /*
    字段内定义了需要上传的字段
   */
  fun format(): String?
}

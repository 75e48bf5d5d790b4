package app.base2

/**
 * 通用数据模型基类。
 */
abstract class BaseModel

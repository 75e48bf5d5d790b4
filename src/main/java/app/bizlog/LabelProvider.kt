/*
 * Declares a single-method contract through which implementers supply a label string.
 */
package app.bizlog

/**
 * 业务标签提供者接口。
 * - [getLabel]：返回业务标签
 */
interface LabelProvider {
    fun getLabel(): String
}

/*
 * split returns a nullable pair, so an implementation can decline to split a given URL.
 */
package com.dalveren.apm.base.api.net

/**
 * 基于业务是否需要，以url中的'?'号作为分割参数，须满足前段URL不变，参数不同时将参数格式化
 */
interface IUrlSplitter {
    fun split(urlWithParams: String): Pair<String, String>?
}

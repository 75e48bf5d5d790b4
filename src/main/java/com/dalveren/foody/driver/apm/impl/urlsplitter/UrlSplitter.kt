/*
 * Combines two splitters: the query-parameter splitter runs first, and the path-parameter splitter
 * then rewrites the URL it returns, so path values and query values end up in one result. If the
 * first splitter returns null, the path splitter works on the raw URL. If the path splitter finds
 * nothing, the first result is returned unchanged.
 */
package com.dalveren.foody.driver.apm.impl.urlsplitter

import app.log3.LogManager
import app.util.LazyFactory
import com.dalveren.apm.base.api.net.IUrlSplitter
import url.UrlSplitterImpl

class UrlSplitter() :
    IUrlSplitter {

    private val queryParamSplitter by LazyFactory.create {
        UrlSplitterImpl()
    }

    private val pathParamSplitter by LazyFactory.create {
        UrlPathParamSplitter()
    }


    /**
     * 方案:
     * 1. 先调用 queryParamSplitter 的 split，再用 pathParamSplitter 拆分其结果中的 url
     * 2. 合并结果 pathParamSplitter.result.pureUrl 与 pathParam + "|" + queryParam
     */
    override fun split(urlWithParams: String): Pair<String, String>? {

        val splitByQueryParamResult: Pair<String, String>? =
            queryParamSplitter.split(urlWithParams)
        if (splitByQueryParamResult == null) {
            LogManager.logDebug("UrlSplitter") { "not found [query param] at [urlWithParams], try split by path param" }
            return pathParamSplitter.split(urlWithParams)
        }

        // The path pass sees only the URL produced by the query pass, so pureUrl carries the
        // rewriting of both passes.
        pathParamSplitter.split(splitByQueryParamResult.first)?.let {
            val queryParam = splitByQueryParamResult.second
            val pathParam = it.second
            val pureUrl = it.first

            LogManager.logDebug("UrlSplitter") {
                "combine queryParam and pathParam, pureUrl=$pureUrl, pathParam=${it.second}, queryParam=${splitByQueryParamResult.second}"
            }
            // Path values come first and an empty side is dropped: path 12 with query q gives
            // 12|q, while an empty query gives just 12.
            val param = if (queryParam.isNotEmpty() && pathParam.isNotEmpty()) {
                "$pathParam|$queryParam"
            } else if (queryParam.isNotEmpty()) {
                queryParam
            } else {
                //如果 queryParam 为空！ 则返回 pathParam
                pathParam
            }
            return pureUrl to param
        } ?: LogManager.logDebug("UrlSplitter") {
            "not found [path param] at [splitByQueryParamResult.url], return [splitByQueryParamResult]"
        }

        // Reached only when the path pass returned null, so the query-pass result is returned as
        // it stands.
        return splitByQueryParamResult
    }
}

/*
 * Serves wallet info to React Native through a bridge Promise, taking it either from
 * WalletInfoApiWithCache's cache or from its network request. Each call launches on GlobalScope
 * with ioDispatcher, so it returns at once and the promise is settled later from that coroutine.
 * Both paths resolve with the response's data converted to JSON, which is null when the data is
 * absent.
 */
package com.dalveren.foody.driver.wallet

import app.concurrent.HandlerDispatchers.ioDispatcher
import app.deeplink.toJson
import app.log3.LogManager
import com.facebook.react.bridge.Promise
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object WalletDiff {


    /**
     * 清除钱包信息缓存
     */
    fun clearWalletInfoCache() {
        GlobalScope.launch(ioDispatcher) {
            WalletInfoApiWithCache.clear()
        }
    }

    /**
     * 获取钱包信息，cacheAge 大于 0 时优先返回缓存
     */
    fun getWalletInfo(cacheAge: Int , promise: Promise) {
        LogManager.logWarning(WalletInfoApiWithCache.getLogTag()) {
            "RN: getWalletInfo() >>> cacheAge: $cacheAge"
        }

        GlobalScope.launch(ioDispatcher) {
            // A cacheAge of 0 or below never reads the cache; 30, for example, is passed to
            // getCache as 30L, and a null result there falls back to the network.
            if (cacheAge <= 0) {
                // 不允许使用缓存的话，走网络请求
                getWalletInfoViaNetwork(promise)
            }else{
                // 允许使用缓存的话，则尝试获取缓存
                val cachedData = WalletInfoApiWithCache.getCache(cacheAge.toLong())
                if (cachedData == null) {
                    // 缓存没有，走网络请求
                    getWalletInfoViaNetwork(promise)
                }else{
                    // 返回缓存
                    promise.resolve(cachedData.data?.toJson())
                    LogManager.logWarning(WalletInfoApiWithCache.getLogTag()) {
                        "RN: getWalletInfo() >>> return cache success"
                    }
                }
            }
        }
    }

    private suspend fun getWalletInfoViaNetwork(promise: Promise) {
        WalletInfoApiWithCache.request().onSuccess {
            promise.resolve(it?.data?.toJson())
            LogManager.logWarning(WalletInfoApiWithCache.getLogTag()) {
                "RN: getWalletInfo() >>> return network resp success"
            }
        }.onFailure {
            // A failed Result rejects the promise with the Throwable it carries rather than
            // resolving it with null.
            promise.reject(it)
            LogManager.logInfo(WalletInfoApiWithCache.getLogTag()) {
                "RN: getWalletInfo() >>> failed with: $it"
            }
        }
    }

}

package com.dalveren.shpssdk.appcheck.api;

/**
 * 基本检查器接口
 */
public interface AppChecker {

    /**
     * 检查获取结果
     * @param resultCallback 检查回调
     */
    void check(ResultCallback resultCallback);

    /**
     * 判断服务是否可用
     * @return 是否可用
     */
    boolean isAvailable();
}

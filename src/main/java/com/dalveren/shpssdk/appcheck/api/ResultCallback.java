package com.dalveren.shpssdk.appcheck.api;

/**
 * 检查结果回调类
 * 检查取得结果后，会使用此接口回调结果。
 */
public interface ResultCallback {

    /**
     * 成功时执行
     *
     * @param token token value
     */
    void onSuccess(String token);

    /**
     * 失败时执行
     *
     * @param shouldRetry 是否建议重试
     * @param arg 异常时为错误描述，不可用时为 null
     */
    void onFailure(boolean shouldRetry, String arg);
}

/*
 * Holds a reply's code, message, error text, typed payload and server timestamp, all set by one
 * constructor and printed by toString.
 */
package app.log;

import android.util.ArrayMap;

import java.util.Map;

/**
 * 后台定义的协议格式
 *
 * @param <T> data字段的数据类型
 */
public class Response2<T> {

    /**
     * 业务协议，定义的编号
     */
    public int code = 0;
    /**
     * 业务协议，错误信息
     */
    public String message = "";
    /**
     * 错误数据
     */
    public String errorData = "";
    /**
     * 协议payload字段，业务数据部分
     */
    public T data;
    /**
     * 服务器时间戳
     */
    public long serverTimestamp;

    /**
     * Overwrites every field initializer, so a null argument stays null.
     */
    public Response2(int code, String message, String errorData, T data, long serverTimestamp) {
        Map<String, String> params = new ArrayMap<>();
        this.code = code;
        this.message = message;
        this.errorData = errorData;
        this.data = data;
        this.serverTimestamp = serverTimestamp;
    }

    @Override
    public String toString() {
        // Labels message as msg; (0, "ok", "", null, 5) prints Response{code=0, msg='ok',
        // errorData='', data=null, serverTimestamp=5}.
        return "Response{" +
                "code=" + code +
                ", msg='" + message + '\'' +
                ", errorData='" + errorData + '\'' +
                ", data=" + data +
                ", serverTimestamp=" + serverTimestamp +
                '}';
    }

}

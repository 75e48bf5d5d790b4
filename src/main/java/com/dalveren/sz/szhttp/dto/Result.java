/*
 * Generic envelope for a server reply: an error code, a message and a typed data payload, all
 * three printed by toString.
 */
package com.dalveren.sz.szhttp.dto;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class Result<T> {
    public int err_code;
    public T data;
    public String err_msg;

    @NonNull
    @Override public String toString() {
        return "Result{" +
                "err_code=" + err_code +
                ", err_msg='" + err_msg + '\'' +
                ", data=" + data +
                '}';
    }
}

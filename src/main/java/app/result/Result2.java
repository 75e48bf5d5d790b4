/*
 * Wraps a response as an error code, a JsonModel payload and a message, serialized under the keys
 * error, data and errorMessage. The factories set the conventions: code 0 means success and 1 is
 * the default failure code. A result created without a payload carries the shared EMPTY model
 * rather than null.
 */
package app.result;

import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

public class Result2<T extends JsonModel> extends JsonModel {
    // 结果码
    @SerializedName("error")
    public final int errorCode;

    // 数据
    @SerializedName("data")
    @NonNull
    public final JsonModel data;

    // 异常描述
    @SerializedName("errorMessage")
    @NonNull
    public final String errorMessage;

    public Result2(int code, @NonNull JsonModel data, @NonNull String msg) {
        this.errorCode = code;
        this.data = data;
        this.errorMessage = msg;
    }

    /**
     * A shared placeholder with no fields, used by every factory that takes no payload.
     */
    public static final JsonModel EMPTY = new JsonModel(){};

    public static <T extends JsonModel> Result2<T> fail() {
        return new Result2<>(1, EMPTY, "");
    }

    public static <T extends JsonModel> Result2<T> ok() {
        return new Result2<>(0, EMPTY, "");
    }

    public static <T extends JsonModel> Result2<T> okWith(@NonNull T t) {
        return new Result2<>(0, t, "");
    }

    public static <T extends JsonModel> Result2<T> failWithCode(int code, @NonNull String msg) {
        return new Result2<>(code, EMPTY, msg);
    }

    public static <T extends JsonModel> Result2<T> failWithMessage(@NonNull String msg) {
        return new Result2<>(1, EMPTY, msg);
    }
}

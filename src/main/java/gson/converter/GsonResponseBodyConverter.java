package gson.converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import com.google.gson.stream.JsonReader;

/**
 * GsonResponseBodyConverter是一个自定义的类
 *  用于将服务器返回的ResponseBody转换成Java对象T
 *  它使用Gson来进行json解析，文档未完全解析时抛出异常
 *  最后关闭ResponseBody
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    /**
     * 构造GsonResponseBodyConverter
     * @param gson Gson实例
     * @param adapter T类型的TypeAdapter
     */
    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) { // 拥有 Gson实例 和 T类型的TypeAdapter
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     *将ResponseBody转换为T类型对象
     * @param value 服务器返回的ResponseBody
     * @return T类型的Java对象
     * @throws IOException 转换过程中发生异常时抛出
     */
    @Override public T convert(ResponseBody value) throws IOException {
        // The body is read as a character stream, and the finally block closes it whether reading
        // succeeds or throws.
        JsonReader jsonReader = gson.newJsonReader(value.charStream()); //创建JsonReader对象
        try {
            T result = adapter.read(jsonReader);//将JsonReader中的数据转换为T类型的对象
            // A value followed by more content is rejected with JsonIOException, so a partly read
            // document is never returned.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) { //判断JsonReader是否解析完毕
                throw new JsonIOException("JSON document was not fully consumed."); //解析未完成抛出异常
            }
            return result;
        } finally {
            value.close(); //关闭ResponseBody
        }
    }
}

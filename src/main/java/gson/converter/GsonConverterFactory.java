package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import com.google.gson.reflect.TypeToken;

/**
 * 工厂类，创建转换器的实例，它可以将请求对象转换为JSON格式的HTTP请求体，也可以将JSON格式的响应体转换为对象。
 * 实现了工厂模式，用于创建 GsonResponseBodyConverter 和 GsonRequestBodyConverter
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     * 使用默认的{@link Gson}实例进行转换的工厂类。
     */
    public static GsonConverterFactory createDefault() {
        // Each call builds a fresh Gson with default settings, so no custom type adapters are
        // registered.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     * 使用指定的{@code gson}实例来转换JSON数据的工厂。在这个工厂类中，所有的JSON数据都将使用Gson库进行序列化和反序列化。
     */
    public static GsonConverterFactory create(Gson gson) {
        // Only create() rejects null; the public constructor below stores whatever it is given.
        if (gson == null) throw new NullPointerException("gson == null"); // gson 不能为空
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) { // 根据接收("进")的 Java 类型和注解参数来创建相应的转换器
        // The annotations and retrofit arguments are ignored, so every type gets a converter from
        // the same gson.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type)); // 获取对应的 TypeAdapter
        return new GsonResponseBodyConverter<>(gson, adapter); // 构造 GsonResponseBodyConverter 对象，并将 TypeAdapter 对象传递给它
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter( // 根据返回("出")的 Java 类型和注解参数来创建相应的转换器
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // This is the same lookup as for responses, so requests and responses share one mapping
        // per type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));// 获取对应的 TypeAdapter
        return new GsonRequestBodyConverter<>(gson, adapter); // 构造 GsonRequestBodyConverter 对象，并将 TypeAdapter 对象传递给它
    }
}

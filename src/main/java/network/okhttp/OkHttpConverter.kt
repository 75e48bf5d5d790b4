/*
 * Converts between the internal HttpRequest and HttpResponse types and OkHttp requests and
 * responses. toOkRequest adds the query map through addQueryParams and writes the expanded URL
 * back onto the source HttpRequest, so that object changes. toInternalRequest and
 * toInternalResponse copy URL, method, headers and body the other way, reading whole bodies into
 * byte arrays through readBytes and ResponseBodyReader.
 */
package network.okhttp

import com.ixbevo.network.gateway.api.RequestInterceptorType
import java.io.ByteArrayOutputStream
import java.io.IOException
import net.config.AppInfo
import net.jalvovia.ContentBody
import net.jalvovia.HttpRequest
import net.jalvovia.HttpResponse
import net.jalvovia.RequestBody2
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Okio
import aldebex.util.StringUtils

/**
 * Skips any entry whose key or value is empty, so {"a":"1","b":""} adds only a=1; newBuilder keeps
 * the query the URL already had.
 */
fun addQueryParams(url: HttpUrl, params: Map<String, String>): HttpUrl {
    return url.newBuilder().apply {
        params.entries.forEach {
            val key = it.key
            val value = it.value
            if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
                return@forEach
            }
            addQueryParameter(key, value)
        }
    }.build()
}

@JvmName("internalRequestToOkRequest")
fun HttpRequest.toOkRequest(): Request.Builder {
    // HttpUrl.get throws IllegalArgumentException when the URL cannot be parsed.
    var httpUrl = HttpUrl.get(url)
    if (!queryParams.isNullOrEmpty()) {
        httpUrl = addQueryParams(httpUrl, queryParams)
        // The stored URL now matches the one sent, including the added query.
        setUrl(httpUrl.toString())
    }
    val requestBody = body?.let {
        val contentType = it.getContentType()
        // A body with no content type is refused rather than sent untyped; MediaType.get also
        // throws on a type it cannot parse.
        contentType ?: throw IllegalArgumentException("contentType of request body can't be null")
        RequestBody.create(MediaType.get(contentType), it.content)
    }
    val builder = Request.Builder()
        .url(httpUrl)
        .method(method, requestBody)
    if (!headers.isNullOrEmpty()) {
        val okHeaders = Headers.of(headers)
        builder.headers(okHeaders)
    }
    return builder
}

@JvmName("okRequestToInternalRequest")
@Throws(IOException::class)
fun Request.toInternalRequest(appInfo: AppInfo, interceptorType: RequestInterceptorType): HttpRequest {
    val builder = HttpRequest.Builder(appInfo)
    builder.setUrl(url().toString())
    // Only the path is used as the name; query and host are left out.
    builder.setName(url().url().path)
    builder.setInterceptorType(interceptorType)
    builder.setMethod(method())
    body()?.let {
        builder.setBody(RequestBody2(it.readBytes(), it.contentType().toString()))
    }
    headers().run {
        if (size() > 0) {
            // names() lists each name once and get returns the last value, so a repeated header
            // keeps only its last value.
            names().forEach { name ->
                if (!StringUtils.isEmpty(name)) {
                    builder.addHeader(name, get(name))
                }
            }
        }
    }
    return builder.build()
}

@Throws(IOException::class)
fun Response.toInternalResponse(): HttpResponse {
    val builder = HttpResponse.Builder()
    builder.setProtocol(protocol().toString())
    builder.setHttpCode(code())
    builder.setMessage(message())
    headers().run {
        if (size() > 0) {
            names().forEach { name ->
                if (!StringUtils.isEmpty(name)) {
                    builder.addResponseHeader(name, get(name))
                }
            }
        }
    }
    body()?.let {
        // With no media type, both the type string and the charset are passed as null.
        val mediaType = it.contentType()
        builder.setResponseBody(
            ContentBody(
                ResponseBodyReader(it).bytes(),
                mediaType?.toString(),
                mediaType?.charset()
            )
        )
    }
    return builder.build()
}

@Throws(IOException::class)
fun RequestBody.readBytes(): ByteArray {
    // contentLength() is -1 when unknown, so such bodies and empty ones return an empty array
    // without being written.
    val len = contentLength().toInt()
    if (len <= 0) {
        return ByteArray(0)
    }
    val outputStream = ByteArrayOutputStream(len)
    val sink = Okio.buffer(Okio.sink(outputStream))
    writeTo(sink)
    // Flushing moves the buffered bytes into the output stream before it is read.
    sink.flush()
    return outputStream.toByteArray()
}

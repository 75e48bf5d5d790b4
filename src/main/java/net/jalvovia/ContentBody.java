/*
 * Holds a body as bytes, a media type and a charset, and decodes the bytes to text on demand
 * unless text has been cached.
 */
package net.jalvovia;

import java.nio.charset.Charset;

public class ContentBody {
    public Charset charset;
    public byte[] bytes;
    public String mediaType;
    public String cachedText;
    
    // 如果不指定charSet，则按照utf-8编码处理
    public ContentBody(byte[] bytes, String mediaType, Charset charset) {
        // Null bytes become an empty array and a null charset becomes UTF-8, so getText on such a
        // body returns an empty string.
        this.bytes = bytes == null ? new byte[0] : bytes;
        this.mediaType = mediaType;
        this.charset = charset == null ? Charset.forName("utf-8") : charset;
    }
    
    public Charset getCharset() {
        return charset;
    }
    
    public byte[] getBytes() {
        return bytes;
    }
    
    public String getMediaType() {
        return mediaType;
    }
    
    public void setCachedText(String cachedText) {
        this.cachedText = cachedText;
    }
    
    /**
     * Cached text is returned even if it differs from the bytes; this method never fills the
     * cache.
     */
    public String getText() {
        if (cachedText != null) {
            return cachedText;
        }
        if (bytes == null || charset == null) {
            return null;
        }
        return new String(bytes, charset);
    }
}

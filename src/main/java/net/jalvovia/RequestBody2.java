/*
 * Holds a request body's bytes and media type, plus a streaming flag that defaults to false.
 */
package net.jalvovia;

public class RequestBody2 {
    public byte[] content;
    public String mediaType;
    public boolean isStreaming;
    
    public RequestBody2(byte[] content, String mediaType) {
        this(content, mediaType, false);
    }
    
    public byte[] getContent() {
        return content;
    }
    
    public String getMediaType() {
        return mediaType;
    }
    
    public boolean isStreaming() {
        return isStreaming;
    }
    
    public RequestBody2(byte[] content, String mediaType, boolean isStreaming) {
        // Null content becomes an empty array, so getContent returns non-null unless the public
        // field is reassigned.
        this.content = content == null ? new byte[0] : content;
        this.mediaType = mediaType;
        this.isStreaming = isStreaming;
    }
}

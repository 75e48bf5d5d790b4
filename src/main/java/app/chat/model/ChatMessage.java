package app.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One VN chat message: what the conversation API lists (ChatMessagesResponse) and a chat push
 * carries (FdChatMsgPushParser), and what the chat page builds locally for a text it sends, a
 * system tip or an image still uploading (uploadId != 0).
 */
public class ChatMessage {

    /** The size the sender gave for an image message. */
    public static class ImageSize {
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** A file sent with a message. */
    public static class AttachedFile {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    @SerializedName("id")
    private long id;
    @SerializedName("message_type")
    private int type;
    @SerializedName("content")
    private String content;
    @SerializedName("content_note")
    private String note;
    @SerializedName("image_size")
    private ImageSize imageSize;
    @SerializedName("photos")
    private ArrayList<ThumbnailImage> photos;
    @SerializedName("attached_files")
    private ArrayList<AttachedFile> attachedFiles;
    @SerializedName(value = "send_time", alternate = {"sentTime"})
    private String sentTime;
    @SerializedName("sender")
    private MessageId sender;
    /** The system tip this local message shows; 0 for a message of the conversation. */
    private transient int tipType;
    /** The upload of a local image message that is still being sent; 0 once it is sent. */
    private transient long uploadId;

    public ChatMessage() {
    }

    /** A local text (a sent text or a system tip) at sentTime from sender. */
    public ChatMessage(int tipType, String content, String note, String sentTime, MessageId sender, int type) {
        this.tipType = tipType;
        this.content = content;
        this.note = note;
        this.sentTime = sentTime;
        this.sender = sender;
        this.type = type;
    }

    /** A local image message whose upload uploadId is still running. */
    public ChatMessage(long id, long uploadId, ArrayList<ThumbnailImage> photos, String sentTime, MessageId sender,
            int type) {
        this.id = id;
        this.uploadId = uploadId;
        this.photos = photos;
        this.sentTime = sentTime;
        this.sender = sender;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNote() {
        return note;
    }

    /** An image message carries its image's url as its content. */
    public String getImageUrl() {
        return content;
    }

    public ImageSize getImageSize() {
        return imageSize;
    }

    public void setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    public ArrayList<ThumbnailImage> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<ThumbnailImage> photos) {
        this.photos = photos;
    }

    public ArrayList<AttachedFile> getAttachedFiles() {
        return attachedFiles;
    }

    public String getSentTime() {
        return sentTime;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public MessageId getSender() {
        return sender;
    }

    public void setSender(MessageId sender) {
        this.sender = sender;
    }


    public long getUploadId() {
        return uploadId;
    }

    public void setUploadId(long uploadId) {
        this.uploadId = uploadId;
    }
}

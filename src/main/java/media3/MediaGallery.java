/*
 * Gson-mapped model of a media gallery: a current index, a list of media items and a list of image
 * URLs, each bound to its SerializedName key. MediaItem holds an image URL, a media URL, an
 * integer type and curTime. isVideo treats only a type of 1 as video, so 0, 2 or any other value
 * reads as not a video.
 */
package media3;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MediaGallery {

    @SerializedName("currentIndex")
    public int currentIndex;
    @SerializedName("medias")
    public List<MediaItem> medias;
    @SerializedName("imageUrls")
    public List<String> imageUrls;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<MediaItem> getMedias() {
        return medias;
    }

    public static class MediaItem {

        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("mediaUrl")
        public String mediaUrl;
        @SerializedName("type")
        public int type;
        @SerializedName("curTime")
        public int curTime;

        public int getCurTime() {
            return curTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public boolean isVideo() {
            return type == 1;
        }
    }
}

package media3;

import java.util.List;

import o9.c;

public class MediaGallery {

    @c("currentIndex")
    public int currentIndex;
    @c("medias")
    public List<MediaItem> medias;
    @c("imageUrls")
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

        @c("imageUrl")
        public String imageUrl;
        @c("mediaUrl")
        public String mediaUrl;
        @c("type")
        public int type;
        @c("curTime")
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

        /**
         * Type 1 marks a video; any other value counts as not a video.
         */
        public boolean isVideo() {
            return type == 1;
        }
    }
}

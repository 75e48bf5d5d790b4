/*
 * Records which tools were used on one page: string lists for magic and sticker, an int array for
 * beautyFilter, an int for text and a media type. SSZMediaToolUsage holds one of these for the
 * camera page and a list of them for edit pages. The class supports both Java serialization and
 * Parcel transport.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SSZMediaPageToolUsage implements Parcelable , Serializable {

    /**
     * Starts at 2 for new objects; the Parcel constructor replaces it with the parceled value.
     */
    public int mediaType = 2;

    public List<String> magic;

    public int[] beautyFilter;

    public List<String> sticker;

    public int text;


    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public List<String> getMagic() {
        return magic;
    }

    public void setMagic(List<String> magic) {
        this.magic = magic;
    }

    public int[] getBeautyFilter() {
        return beautyFilter;
    }

    public void setBeautyFilter(int[] beautyFilter) {
        this.beautyFilter = beautyFilter;
    }

    public List<String> getSticker() {
        return sticker;
    }

    public void setSticker(List<String> sticker) {
        this.sticker = sticker;
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null list or array is written as a null marker, and the matching create calls return null
     * rather than empty. A list read back is always an ArrayList, whatever List type was stored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaType);
        dest.writeStringList(this.magic);
        dest.writeIntArray(this.beautyFilter);
        dest.writeStringList(this.sticker);
        dest.writeInt(this.text);
    }

    public SSZMediaPageToolUsage() {
    }

    /**
     * Reads int, list, array, list, int in the write order.
     */
    public SSZMediaPageToolUsage(Parcel in) {
        this.mediaType = in.readInt();
        this.magic = in.createStringArrayList();
        this.beautyFilter = in.createIntArray();
        this.sticker = in.createStringArrayList();
        this.text = in.readInt();
    }

    public static final Creator<SSZMediaPageToolUsage> CREATOR = new Creator<SSZMediaPageToolUsage>() {
        @Override
        public SSZMediaPageToolUsage createFromParcel(Parcel source) {
            return new SSZMediaPageToolUsage(source);
        }

        @Override
        public SSZMediaPageToolUsage[] newArray(int size) {
            return new SSZMediaPageToolUsage[size];
        }
    };
}

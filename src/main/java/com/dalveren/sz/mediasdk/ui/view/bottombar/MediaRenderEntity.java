/*
 * Carries the rendering inputs for one edited item: an edit-layer path, input and output
 * rectangles, and a list of sticker entries. It can travel in a Parcel or through Java
 * serialization. Because `Rect` is Parcelable but not Serializable, both rectangles are transient
 * and are written by hand after the default fields. The Parcel constructor and `writeToParcel`
 * must read and write the same fields in the same order.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaRenderEntity implements Parcelable, Serializable {

    public MediaRenderEntity() {

    }

    public MediaRenderEntity(String editLayerPath, Rect editBitmapIn, Rect editBitmapOut) {
        this.editLayerPath = editLayerPath;
        this.editBitmapIn = editBitmapIn;
        this.editBitmapOut = editBitmapOut;
    }

    public String editLayerPath;

    /**
     * Left out of default serialization; `writeObject` and `readObject` carry these two rectangles
     * instead.
     */
    public transient Rect editBitmapIn;
    public transient Rect editBitmapOut;

    /**
     * Default fields go first, then the input and then the output rectangle; `readObject` must
     * read them in that same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        writeRect(out, editBitmapIn);
        writeRect(out, editBitmapOut);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        editBitmapIn = readRect(in);
        editBitmapOut = readRect(in);
    }

    /**
     * Writes a presence flag, then left, top, right and bottom only when the rect is non-null, so
     * a null rect costs a single boolean.
     */
    private static void writeRect(ObjectOutputStream out, Rect r) throws IOException {
        out.writeBoolean(r != null);
        if (r != null) {
            out.writeInt(r.left);
            out.writeInt(r.top);
            out.writeInt(r.right);
            out.writeInt(r.bottom);
        }
    }

    /**
     * Java evaluates arguments from left to right, so the four reads fill left, top, right and
     * bottom in the order they were written.
     */
    private static Rect readRect(ObjectInputStream in) throws IOException {
        return in.readBoolean() ? new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt()) : null;
    }

    /**
     * Starts empty; the Parcel constructor replaces it with a list built from the parcel.
     */
    public List<StickerCompressEntity> stickerCompressEntityList = new ArrayList<>();

    public void addStickerCompressEntity(StickerCompressEntity e) {
        stickerCompressEntityList.add(e);
    }

    /**
     * Reads path, input rect, output rect and then stickers, which mirrors `writeToParcel`.
     */
    public MediaRenderEntity(Parcel in) {
        editLayerPath = in.readString();
        editBitmapIn = in.readParcelable(Rect.class.getClassLoader());
        editBitmapOut = in.readParcelable(Rect.class.getClassLoader());
        stickerCompressEntityList = in.createTypedArrayList(StickerCompressEntity.CREATOR);
    }


    public static final Creator<MediaRenderEntity> CREATOR = new Creator<MediaRenderEntity>() {
        @Override
        public MediaRenderEntity createFromParcel(Parcel in) {
            return new MediaRenderEntity(in);
        }

        @Override
        public MediaRenderEntity[] newArray(int size) {
            return new MediaRenderEntity[size];
        }
    };

    public Rect getEditBitmapIn() {
        return editBitmapIn;
    }

    public Rect getEditBitmapOut() {
        return editBitmapOut;
    }

    public String getEditLayerPath() {
        return editLayerPath;
    }

    public List<StickerCompressEntity> getStickerCompressEntityList() {
        return stickerCompressEntityList;
    }

    public void setEditLayerPath(String editLayerPath) {
        this.editLayerPath = editLayerPath;
    }

    /**
     * The field order here must match the Parcel constructor; `writeParcelable` also records null
     * rects, so they come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(editLayerPath);
        dest.writeParcelable(editBitmapIn, flags);
        dest.writeParcelable(editBitmapOut, flags);
        dest.writeTypedList(stickerCompressEntityList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

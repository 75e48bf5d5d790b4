package app.sticker.model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sticker key marked for delete in StickerStateStore, and whether it is marked.
 */
public class DeleteMark implements Parcelable {
    public static final Creator<DeleteMark> CREATOR = new Creator<DeleteMark>() {
        @Override
        public DeleteMark createFromParcel(Parcel parcel) {
            DeleteMark mark = new DeleteMark(parcel.readString());
            mark.marked = parcel.readInt() != 0;
            return mark;
        }

        @Override
        public DeleteMark[] newArray(int size) {
            return new DeleteMark[size];
        }
    };

    public String key;
    public boolean marked;

    public DeleteMark(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(key);
        parcel.writeInt(marked ? 1 : 0);
    }
}

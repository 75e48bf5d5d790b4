/*
 * Keeps a single process-wide delete mark: one key plus a marked flag, held in a Parcelable
 * SavedState. getInstance lazily creates the shared store, and both accessors are synchronized so
 * reads and writes of the entry are serialized. Only one entry exists, so marking a new key
 * replaces the previous one.
 */
package app.sticker.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class StickerStateStore {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built store.
     */
    public static volatile StickerStateStore instance = null;

    public SavedState state;

    public StickerStateStore() {
        super();
        this.state = new SavedState();
    }

    public static StickerStateStore getInstance() {
        if (StickerStateStore.instance == null) {
            synchronized (StickerStateStore.class) {
                if (StickerStateStore.instance == null) {
                    StickerStateStore.instance = new StickerStateStore();
                }
            }
        }
        return StickerStateStore.instance;
    }

    public synchronized boolean isMarkedForDelete(String key) {
        boolean result = false;
        // Null or empty keys return false and leave the entry alone. Otherwise the key only seeds
        // the entry when none exists, and the flag returned is that of the one stored entry,
        // whatever key it holds.
        if (!TextUtils.isEmpty(key)) {
            if (state.entry == null) {
                state.entry = new DeleteMark(key);
            }
            result = state.entry.marked;
        }
        return result;
    }

    public synchronized void setMarkedForDelete(String key, boolean marked) {
        if (!TextUtils.isEmpty(key)) {
            if (state.entry == null) {
                state.entry = new DeleteMark(key);
            }
            // Marking takes the entry over for the new key, but unmarking applies only to the
            // stored key: mark "a", then unmark "b" leaves "a" marked, while unmarking "a" clears
            // it.
            if (marked) {
                state.entry.marked = true;
                state.entry.key = key;
            } else if (key.equals(state.entry.key)) {
                state.entry.marked = false;
            }
        }
    }

    public static class SavedState implements Parcelable {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public DeleteMark entry;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Only the entry is written; a null entry is written as null and reads back as null.
            parcel.writeParcelable(entry, flags);
        }

        public SavedState() {
            super();
        }

        public SavedState(Parcel parcel) {
            // Uses DeleteMark's class loader so the entry's class can be resolved when
            // unparcelling.
            this.entry = parcel.readParcelable(DeleteMark.class.getClassLoader());
        }
    }
}

package app.delivery.core.data.news.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A news item the featured news screen is opened with: its id, title and page. */
public class FeaturedNews implements Parcelable {

    public final long id;
    public final String title;
    public final String url;

    public FeaturedNews(long id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    protected FeaturedNews(Parcel in) {
        this(in.readLong(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeaturedNews> CREATOR = new Creator<FeaturedNews>() {
        @Override
        public FeaturedNews createFromParcel(Parcel in) {
            return new FeaturedNews(in);
        }

        @Override
        public FeaturedNews[] newArray(int size) {
            return new FeaturedNews[size];
        }
    };
}

package app.delivery.core.repository.news;

import com.google.gson.annotations.SerializedName;

/** A news item as the server lists it. */
public class NewsItem {

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;
}

package fd.delivery.app.domain.order.model;

import com.google.gson.annotations.SerializedName;

/** The note left on an order: its writer's name, the title (an image address) and its text. */
public class NoteInfo {

    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("text")
    public String noteText;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getNoteText() {
        return noteText;
    }
}

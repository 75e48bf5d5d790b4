package app.core.base.data.model.reason;

import com.google.gson.annotations.SerializedName;

/**
 * A reason a driver can give for being late. A reason with a parent id is a sub-reason of that
 * parent; some reasons need a typed note.
 */
public final class LateReason {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("parent_id")
    private Integer parentId;

    @SerializedName("is_note_required")
    private boolean noteRequired;

    public LateReason(int id, String name, Integer parentId, boolean noteRequired) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.noteRequired = noteRequired;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public boolean isNoteRequired() {
        return noteRequired;
    }
}

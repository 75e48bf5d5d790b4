package app.delivery.core.data.meta.model;

import com.google.gson.annotations.SerializedName;

/** A reason the meta data offers for a request (type 3: leaving the hub); some take a free text. */
public class ReasonItem {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private int type;

    @SerializedName("sub_type")
    private Integer subType;

    @SerializedName("customizable")
    private boolean customizable;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public Integer getSubType() {
        return subType;
    }

    public boolean getCustomizable() {
        return customizable;
    }
}

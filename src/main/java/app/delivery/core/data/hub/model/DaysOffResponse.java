package app.delivery.core.data.hub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.core.module.data.remote.reply.SlotScheduleReply;

/** The hub driver's days off in one month, from the server. */
public class DaysOffResponse {

    @SerializedName("days")
    public List<DaysOffItem> days;

    public static class DaysOffItem {

        @SerializedName("date")
        public String date;

        @SerializedName("working_time")
        public SlotScheduleReply.WorkingTime workingTime;

        public String getDate() {
            return date;
        }

        public SlotScheduleReply.WorkingTime getWorkingTime() {
            return workingTime;
        }
    }
}

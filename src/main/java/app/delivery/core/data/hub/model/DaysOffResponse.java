package app.delivery.core.data.hub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The hub driver's days off in one month, from the server. */
public class DaysOffResponse {

    @SerializedName("days")
    public List<DaysOffItem> days;

    public static class DaysOffItem {

        @SerializedName("date")
        public String date;

        @SerializedName("working_time")
        public WorkingTime workingTime;

        public String getDate() {
            return date;
        }

        public WorkingTime getWorkingTime() {
            return workingTime;
        }
    }

    public static class WorkingTime {

        @SerializedName("start_time")
        public String startTime;

        @SerializedName("end_time")
        public String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}

package app.core.module.data.remote.reply;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A week of the hub driver's work schedule: each day's status (3 scheduled, 4 working, 5 worked,
 * 6 cancelled; others closed or open), the status a tap may switch it to, and the days to work.
 */
public class SlotScheduleReply {

    @SerializedName("max_work_days")
    public int maxWorkDays;

    @SerializedName("days")
    public List<Day> days = new ArrayList<>();

    public int getMaxWorkDays() {
        return maxWorkDays;
    }

    public List<Day> getDays() {
        return days;
    }

    public static class Day {

        @SerializedName("date")
        public String date;

        @SerializedName("status")
        public int status;

        @SerializedName("pending_status")
        public Integer pendingStatus;

        @SerializedName("working_time")
        public WorkingTime workingTime;

        /** Minutes worked and to work that day, once the day is worked. */
        @SerializedName("worked_time")
        public Integer workedTime;

        @SerializedName("total_time")
        public Integer totalTime;

        public String getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }

        public Integer getPendingStatus() {
            return pendingStatus;
        }

        public WorkingTime getWorkingTime() {
            return workingTime;
        }

        public Integer getWorkedTime() {
            return workedTime;
        }

        public Integer getTotalTime() {
            return totalTime;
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

package app.core.lib.network.shipper.model;

import com.google.gson.annotations.SerializedName;

/**
 * The hub driver's status: whether the driver may ask to leave the hub and the request already
 * made, and the driver's work schedule with its working time.
 */
public class HubStatusReply {

    @SerializedName("out_hub_enabled")
    private boolean outHubEnabled;

    @SerializedName("out_hub")
    private OutHub outHub;

    @SerializedName("schedule")
    private Schedule schedule;

    public boolean isOutHubEnabled() {
        return outHubEnabled;
    }

    public OutHub getOutHub() {
        return outHub;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    /** The request to leave the hub: 1 processing, 2 approved; the deadline in milliseconds. */
    public static class OutHub {

        @SerializedName("request_id")
        private int requestId;

        @SerializedName("status")
        private Integer status;

        @SerializedName("approval_deadline")
        private long approvalDeadline;

        @SerializedName("cancellable")
        private Boolean cancellable;

        public int getRequestId() {
            return requestId;
        }

        public Integer getStatus() {
            return status;
        }

        public long getApprovalDeadline() {
            return approvalDeadline;
        }

        public Boolean isCancellable() {
            return cancellable;
        }
    }

    public static class Schedule {

        @SerializedName("enabled")
        private boolean enabled;

        @SerializedName("working_time")
        private WorkingTime workingTime;

        public boolean isEnabled() {
            return enabled;
        }

        public WorkingTime getWorkingTime() {
            return workingTime;
        }

        public static class WorkingTime {

            @SerializedName("start_time")
            private String startTime;

            @SerializedName("end_time")
            private String endTime;

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}

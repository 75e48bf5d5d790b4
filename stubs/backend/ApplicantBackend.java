/*
 * Stand-in for the backend's applicant record (not the real service), chained from DriverBackend
 * after login: each driver's self-registration application (its id and apply status) as the
 * reviewers set it. The app fetches it (api/driver/applicant) when a self-registration push
 * (channel 16 applicant status, 17 KYC picture review) tells it to; the record keeps the status
 * it handed the driver last.
 */
package backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApplicantBackend {

    private static final Map<DriverBackend, ApplicantBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The applications of one backend. */
    public static ApplicantBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new ApplicantBackend());
    }

    private final Map<String, Applicant> byPhone = new ConcurrentHashMap<>();

    /** One driver's application: its status, and the status last handed to the driver's app. */
    public static final class Applicant {
        public final String id;
        public volatile int applyStatus;
        public volatile Integer servedStatus;

        Applicant(String id) {
            this.id = id;
        }
    }

    /** A reviewer sets the driver's (phone) application status; returns the application. */
    public Applicant review(String phone, int applyStatus) {
        Applicant applicant = byPhone.computeIfAbsent(phone, p -> new Applicant("A" + p));
        applicant.applyStatus = applyStatus;
        return applicant;
    }

    JsonObject route(String path, String phone) {
        if (!path.equals("api/driver/applicant")) {
            return null;
        }
        JsonObject reply = new JsonObject();
        Applicant applicant = byPhone.get(phone);
        if (applicant == null) {
            reply.addProperty("code", 404);
            reply.addProperty("msg", "no application");
            return reply;
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", applicant.id);
        int status = applicant.applyStatus;
        record.addProperty("apply_status", status);
        JsonObject data = new JsonObject();
        data.add("driver_applicant", record);
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        applicant.servedStatus = status;
        return reply;
    }
}

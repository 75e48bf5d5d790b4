/*
 * Stand-in for the backend's driver contracts (not the real service), chained from
 * DriverBackend: each driver's contracts with their status and version, in memory. A contract is
 * published ready to sign; signing makes it ready to submit, confirming sends it to review and
 * taking the signature back makes it ready to sign again; a rejection sends it to review with an
 * issue, an update of the driver's details has it generated again. Every change needs the
 * contract's current version and moves the version on; an older version is out of date.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ContractBackend {

    /** contract_status values the app's contract pages show. */
    public static final int GENERATING = 12;
    public static final int READY_TO_SIGN = 11;
    public static final int READY_TO_SUBMIT = 13;
    public static final int REVIEWING = 20;
    public static final int REVIEWING_WITH_ISSUE = 21;

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, Map<Integer, Contract>> byPhone = new ConcurrentHashMap<>();

    public static final class Contract {
        public final int id;
        public final int type;
        public volatile int status = READY_TO_SIGN;
        public volatile int version = 1;
        public volatile int signatureBytes;
        public volatile JsonObject supplementInfo = new JsonObject();

        Contract(int id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    /** Publishes a contract of the given type to a driver, ready to sign. */
    public Contract publish(String phone, int type) {
        Contract contract = new Contract(nextId.getAndIncrement(), type);
        contracts(phone).put(contract.id, contract);
        return contract;
    }

    public Contract of(String phone, int contractId) {
        return contracts(phone).get(contractId);
    }

    private Map<Integer, Contract> contracts(String phone) {
        return byPhone.computeIfAbsent(phone, p -> new ConcurrentHashMap<>());
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        switch (path) {
            case "api/v5/driver/get_contracts": {
                JsonArray list = new JsonArray();
                contracts(phone).values().forEach(c -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("contract_id", c.id);
                    item.addProperty("contract_type", c.type);
                    item.addProperty("contract_status", c.status);
                    list.add(item);
                });
                JsonObject data = new JsonObject();
                data.add("contracts", list);
                return reply("success", data);
            }
            case "api/v5/driver/contract/get_by_id": {
                Contract c = find(params, phone);
                if (c == null) {
                    return reply("error_contract_not_exist", null);
                }
                JsonObject data = new JsonObject();
                data.addProperty("contract_id", c.id);
                data.addProperty("version", c.version);
                data.addProperty("contract_status", c.status);
                data.addProperty("is_rejectable", c.status == READY_TO_SIGN);
                data.add("supplement_info", c.supplementInfo);
                return reply("success", data);
            }
            case "api/v5/driver/contract/sign": {
                JsonObject reply = change(params, phone, READY_TO_SIGN, READY_TO_SUBMIT);
                if (reply.get("code").getAsInt() == 0) {
                    // Signed at once here: the page's one reload, a second on, finds it ready.
                    JsonObject data = new JsonObject();
                    data.addProperty("reload_times", 1);
                    data.addProperty("reload_interval", 1);
                    reply.add("data", data);
                }
                return reply;
            }
            case "api/v5/driver/contract/confirm_signature":
                return Boolean.parseBoolean(params.get("is_confirmed"))
                        ? change(params, phone, READY_TO_SUBMIT, REVIEWING)
                        : change(params, phone, READY_TO_SUBMIT, READY_TO_SIGN);
            case "api/v5/driver/contract/reject":
                return change(params, phone, READY_TO_SIGN, REVIEWING_WITH_ISSUE);
            case "api/v5/driver/contract/update":
                return change(params, phone, -1, GENERATING);
            default:
                return null;
        }
    }

    /** Moves a contract at its current version (and in the given status, unless -1) to another. */
    private JsonObject change(Map<String, String> params, String phone, int from, int to) {
        Contract c = find(params, phone);
        if (c == null) {
            return reply("error_contract_not_exist", null);
        }
        synchronized (c) {
            if (!String.valueOf(c.version).equals(params.get("version"))) {
                return reply("error_contract_out_of_date", null);
            }
            if (from != -1 && c.status != from) {
                return reply("error_contract_status", null);
            }
            if (params.containsKey("file_signature")) {
                c.signatureBytes = params.get("file_signature").length();
            } else if (to == READY_TO_SIGN) {
                c.signatureBytes = 0;
            }
            if (params.containsKey("supplement_info")) {
                c.supplementInfo = JsonParser.parseString(params.get("supplement_info")).getAsJsonObject();
            }
            c.status = to;
            c.version++;
        }
        return reply("success", null);
    }

    private Contract find(Map<String, String> params, String phone) {
        try {
            return contracts(phone).get(Integer.parseInt(params.getOrDefault("contract_id", "")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject reply(String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", msg.equals("success") ? 0 : 1);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }
}

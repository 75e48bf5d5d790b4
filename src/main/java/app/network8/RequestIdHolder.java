package app.network8;

import java.util.UUID;

/**
 * The id of one request, fixed when the request is made; its response carries it back.
 */
public class RequestIdHolder {
    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }
}

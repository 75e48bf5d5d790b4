package delivery.app.common.data.remote.model;

/**
 * One bad-weather entry of the hub performance data: a code and the description shown beside it.
 */
public class BadWeatherInfo {

    public int code;
    public String description;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}

package json;

import java.util.LinkedHashMap;

/**
 * Named values of a tracking event, in insertion order; the tracker turns them into one JSON
 * object.
 */
public class JsonParams extends LinkedHashMap<String, Object> {
}

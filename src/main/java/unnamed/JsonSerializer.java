package unnamed;

import org.json.simple.JSONValue;

/**
 * Maps, lists, strings, numbers and booleans to JSON text (json-simple).
 */
public final class JsonSerializer {
    private JsonSerializer() {
    }

    public static String toJson(Object value) {
        return JSONValue.toJSONString(value);
    }
}

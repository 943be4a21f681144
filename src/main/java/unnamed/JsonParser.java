/*
 * Wraps json-simple's parse so that callers catch JsonParseException, which keeps the same
 * position, error type and unexpected token.
 */
package unnamed;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * JSON text to Map/List/String/Long/Double/Boolean values (json-simple's parser).
 */
public class JsonParser extends JSONParser {
    @Override
    public Object parse(String json) throws JsonParseException {
        try {
            return super.parse(json);
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}

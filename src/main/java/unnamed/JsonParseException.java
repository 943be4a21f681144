package unnamed;

import org.json.simple.parser.ParseException;

/**
 * Malformed JSON text given to {@link JsonParser}.
 */
public class JsonParseException extends ParseException {
    JsonParseException(ParseException cause) {
        super(cause.getPosition(), cause.getErrorType(), cause.getUnexpectedObject());
    }
}

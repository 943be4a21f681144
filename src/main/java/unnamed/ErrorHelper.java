package unnamed;

/**
 * Turns a failed service call into the text given to the SDK's listeners.
 */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static String describe(RequestError error) {
        return error.getStatusCode() == 0 ? "Network error: " + error.getMessage()
                : "Server error " + error.getStatusCode() + ": " + error.getMessage();
    }
}

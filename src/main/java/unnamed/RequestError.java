package unnamed;

/**
 * A failed SDK service call: the HTTP status (0 when no answer came) and what went wrong.
 */
public final class RequestError extends Exception {
    private final int statusCode;

    public RequestError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

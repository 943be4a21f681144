package unnamed;

/**
 * Why a request failed: the network or decoding error it met.
 */
public final class ResponseError extends Exception {

    public ResponseError(String message) {
        super(message);
    }

    public ResponseError(Throwable cause) {
        super(cause);
    }
}

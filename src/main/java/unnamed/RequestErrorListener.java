package unnamed;

/**
 * Receives the error of a failed SDK service call.
 */
public interface RequestErrorListener {
    void onError(RequestError error);
}

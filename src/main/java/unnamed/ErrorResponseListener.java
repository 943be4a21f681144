package unnamed;

/**
 * Receives the error of a failed ImageRequest.
 */
public interface ErrorResponseListener {
    void onErrorResponse(ResponseError error);
}

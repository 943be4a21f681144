package unnamed;

/**
 * Receives the outcome of an asynchronous {@link ApiRequest}: whether the server answered with
 * status "success", and the "message" field of its answer (null when no answer came).
 */
public interface ApiCallback {
	void onResult(boolean success, String message);
}

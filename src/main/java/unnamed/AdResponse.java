package unnamed;

import org.json.JSONObject;

/**
 * The ad server's answer to an ad request for one placement.
 */
public final class AdResponse {
    final String placementId;
    final JSONObject body;

    AdResponse(String placementId, JSONObject body) {
        this.placementId = placementId;
        this.body = body;
    }
}

/*
 * Holds one banner record unpacked from a map of decoded values, and exposes its id as text, its
 * update time and its static content list.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class BannerInfo {

	private long bannerId;

    private String title;
    private long credits;

    private String lastUpdateTime;

    private List<String> staticContent;

    /**
     * Reads the banner fields from the given map:
     *  - bannerID
     *  - title
     *  - credits
     *  - lastUpdateTime
     *  - staticContent
     * @param advertiserPoolInfoMap
     */    
    public BannerInfo(Map<String, Object> advertiserPoolInfoMap) {
        // A missing or non-Long value here or for credits throws, since null cannot unbox into a
        // long field.
        bannerId = (Long) advertiserPoolInfoMap.get("bannerID");
        title = (String) advertiserPoolInfoMap.get("title");
        credits = (Long) advertiserPoolInfoMap.get("credits");
        lastUpdateTime = (String) advertiserPoolInfoMap.get("lastUpdateTime");
        staticContent = (List<String>) advertiserPoolInfoMap.get("staticContent");
    }

    public final String getBannerId() {
        // Id 42 is returned as "42".
        return String.valueOf(bannerId);
    }

    public final String getLastUpdateTime() {
      return lastUpdateTime;
    }

    public final List<String> getStaticContent() {
    	return staticContent;
    }
}

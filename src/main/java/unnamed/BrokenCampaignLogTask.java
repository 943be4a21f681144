/*
 * Reports an asset that kept a campaign from being cached, as one GET to the server's log
 * endpoint, run on its own thread by CampaignDownloadTask when the result code marks the campaign
 * broken. The query carries the campaign's banner ID, type "1", the hex key and the broken asset's
 * URL, built by DownloadManager.buildBrokenAssetUrl. Each failure is only printed, and the
 * connection is disconnected in finally.
 */
package unnamed;

import com.lanrania.sdk.android.LanraNiaPublisherAgent;
import com.lanrania.sdk.android.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * A Runnable Task to log an asset error, when one of the assets in a campaign cannot be download,
 * and hence, cannot cache the whole campaign.
 */
final class BrokenCampaignLogTask implements Runnable{

    private final String brokenAssetUrl;
    final CampaignDownloadTask campaignTask;
    private final String secretKey;

    BrokenCampaignLogTask(CampaignDownloadTask campaignDownloadTask, String secretKey, String brokenAssetUrl){
        this.campaignTask = campaignDownloadTask;
        this.secretKey = secretKey;
        this.brokenAssetUrl =brokenAssetUrl;
    }

    @Override
    public final void run() {
        DownloadManager downloadManager = campaignTask.manager;
        String baseUrl = String.valueOf(LanraNiaPublisherAgent.host);
        StringBuilder brokenAssetLogUrl = new StringBuilder(baseUrl).append("/api/v1/mobileSDKLog.php?");
        // The owning task has already called getBannerId on this campaign before starting the
        // thread, so campaign is not null here.
        String campaignId = campaignTask.campaign.getBannerId();
        String type = "1";
        Logger.log("DownloadManager", "Broken Asset Request URL: " + brokenAssetUrl);
        HttpURLConnection connection = null;
        try {
            // buildBrokenAssetUrl URL-encodes each value, so a banner ID or asset URL containing
            // "&" or "/" cannot break the query.
            URL requestUrl = new URL(DownloadManager.buildBrokenAssetUrl(brokenAssetLogUrl.toString(), campaignId, this.secretKey, type, brokenAssetUrl));
            connection = (HttpURLConnection) requestUrl.openConnection();
            // A stalled connect or read fails after 10 seconds instead of holding the thread
            // indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            connection.connect();
            // getResponseCode sends the request and waits for the status; the value is not used.
            connection.getResponseCode();
            InputStream is = null;
            StringBuilder result = new StringBuilder();
            int len = connection.getContentLength();
            // This read only drains the response. Appending the buffer records its identity
            // string.
            if (len > 0) {
                is = connection.getInputStream();
                byte[] buffer = new byte[102400];
                if (len > 0) {
                    while (is.read(buffer) != -1) {
                        result.append(buffer);
                    }
                }
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

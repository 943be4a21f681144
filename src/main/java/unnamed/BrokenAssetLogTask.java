/*
 * Reports a broken global asset to the server's log endpoint as one GET, run on its own thread by
 * DownloadManager.downloadGlobalAssets. run builds the query with
 * DownloadManager.buildBrokenAssetUrl from the publisher agent's host, an empty campaign ID, type
 * "2", the hex key and the broken asset's URL, then connects with 10-second timeouts. The response
 * code is fetched but not checked, each failure is only printed, and the connection is
 * disconnected in finally.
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
 * A Runnable Task to log a broken asset (global asset).
 */
final class BrokenAssetLogTask implements Runnable {


    private final String brokenAssetUrl;
    final DownloadManager manager;
    private final String secretKey;

    BrokenAssetLogTask(DownloadManager downloadManager, String secretKey, String brokenAssetUrl) {
        this.manager = downloadManager;
        this.secretKey = secretKey;
        this.brokenAssetUrl = brokenAssetUrl;
    }

    @Override
    public final void run() {
        DownloadManager downloadManager = this.manager;
        // String.valueOf turns a null host into the text "null" instead of throwing.
        String baseUrl = String.valueOf(LanraNiaPublisherAgent.host);
        StringBuilder brokenAssetLogUrl = new StringBuilder(baseUrl).append("/api/v1/mobileSDKLog.php?");
        // Global assets belong to no campaign, so bannerid is sent empty; type 2 tells this report
        // apart from the campaign report, which sends type 1.
        String campaignId = "";
        String type = "2";
        Logger.log("DownloadManager", "Broken Asset Request URL: " + brokenAssetUrl);
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(DownloadManager.buildBrokenAssetUrl(brokenAssetLogUrl.toString(), campaignId, this.secretKey, type, brokenAssetUrl));
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            connection.connect();
            connection.getResponseCode();
            InputStream is = null;
            StringBuilder result = new StringBuilder();
            int len = connection.getContentLength();
            // The body is read only to drain the connection. Appending the byte array adds its
            // identity string, not its content.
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

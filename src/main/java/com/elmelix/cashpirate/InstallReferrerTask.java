/*
 * Runs in the background to read the install referrer string from a broadcast intent, split it
 * into query parameters and send them, with three device identifiers, to the install_receiver
 * endpoint in one synchronous request. The caller must assign context before execute, because it
 * is handed to DeviceInfo on the background thread. The pre, progress and post hooks do nothing,
 * and the Boolean result is true on every path.
 */
package com.elmelix.cashpirate;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.net.URLDecoder;

import unnamed.ApiRequest;
import unnamed.DeviceInfo;

/**
 * Collects the install referrer parameters and sends them to the server for the referral system
 */
final class InstallReferrerTask extends AsyncTask<Intent, Void, Boolean> {
    final AppInstallReferrerReceiver receiver;
    public Context context;

    InstallReferrerTask(AppInstallReferrerReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected final Boolean doInBackground(Intent... params) {
        try {
            // STEP 1) Extract referrer data
            final Intent intent = params[0];
            // An intent without a referrer extra sends nothing.
            if (intent.hasExtra("referrer")) {

                // STEP 2) Send the referrer back to the CashPirate App Server
                DeviceInfo deviceInfo = new DeviceInfo(context);
                ApiRequest request = new ApiRequest()
                        .addParameter("android_id", DeviceInfo.getAndroidId())
                        .addParameter("device_id", DeviceInfo.getDeviceId())
                        .addParameter("open_udid", DeviceInfo.getUniqueId());

                String rawReferrerData = intent.getStringExtra("referrer");
                // Pairs are split on '&' and then on '=', and each part is URL-decoded; for
                // example "a=1&b" adds a with "1" and b with an empty value.
                for (String singleParamPair : rawReferrerData.split("&")) {
                    String[] keyValue = singleParamPair.split("=");
                    request.addParameter(URLDecoder.decode(keyValue[0]), keyValue.length > 1 ? URLDecoder.decode(keyValue[1]) : "");
                }

                request.sendSync("Users/install_receiver");
            }
        } catch (Exception e) {
            // Any failure while parsing or sending is swallowed and still reported as true.
            return true;
        }

        return true;
    }

    @Override
    protected void onProgressUpdate(Void[] values) {
    }

    @Override
    protected final void onPostExecute(Boolean result) {

    }
}

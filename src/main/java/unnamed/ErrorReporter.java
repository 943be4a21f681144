package unnamed;

import com.lanrania.sdk.android.Logger;

/**
 * Reports a failed ad image load to the SDK's log.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(ResponseError error) {
        Logger.log("ErrorReporter", "Ad image failed: " + error.getMessage());
    }
}

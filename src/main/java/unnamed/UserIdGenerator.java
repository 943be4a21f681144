/*
 * Returns a per-install user id that is cached in shared preferences and computed only when no id
 * is stored yet. Generation joins whichever of the device, Android and advertising identifiers
 * pass isValidId, uses a random UUID when none do, and stores the SHA-1 hash of that text, or the
 * raw text when hashing gives no usable result. Synchronization keeps two concurrent first calls
 * from each generating and storing an id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UserIdGenerator {

    /**
     * 
     * provides a public method that returns the generated user id.
     * 
     * @param context
     *            - An Android context
     * @return a non-empty String representing the generated user id.
     */
    public static synchronized String getUserId(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("SponsorPayPublisherState",
                Context.MODE_PRIVATE);
        String uid = null;

        if ((uid = prefs.getString("STATE_GENERATED_USERID_KEY", null)) == null) {
            final DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
            final StringBuilder sb = new StringBuilder();

            final String deviceId = deviceIdentifiers.getDeviceId();
            final String androidId = deviceIdentifiers.getAndroidId();
            final String advertisingId = deviceIdentifiers.getAdvertisingId();

            if (isValidId(deviceId)) {
                sb.append(deviceId);
            }

            // An Android ID equal to this well known constant is left out of
            // the userId computation.
            if (isValidId(androidId) && !androidId.equals("9774d56d682e549c")) {
                sb.append(androidId);
            }

            if (isValidId(advertisingId)) {
                sb.append(advertisingId);
            }

            if (sb.length() == 0) {
                // With no usable identifiers the id is random, so a new one appears whenever the
                // stored preference is cleared.
                sb.append(UUID.randomUUID());
            }

            final String userId = sb.toString();
            uid = Sha1Hasher.sha1(userId);
            if (uid == null || uid.equals("nosha1")) {
                uid = userId;
            }

            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString("STATE_GENERATED_USERID_KEY", uid);
            editor.commit();
        }

        return uid;
    }

    private static boolean isValidId(final String identifier) {
        if (StringUtils.isEmpty(identifier)) {
            return false;
        }

        Integer value = null;
        try {
            value = Integer.parseInt(identifier);
        } catch (final NumberFormatException e) {
            // Ignored
        }

        // Text that parses to zero, such as "0" or "000", is rejected; non-numeric text or numbers
        // too large for an int leave value null and count as valid.
        return (value == null || value != 0);
    }
}

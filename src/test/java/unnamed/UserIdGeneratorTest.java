/*
 * Checks UserIdGenerator on a simulated fresh install. The id is the SHA-1, as 40 lowercase hex
 * digits, of the device id followed by the Android id. It is stored in the
 * SponsorPayPublisherState preferences and returned again after the identifiers change. The device
 * ids "000" and "0" and the Android id 9774d56d682e549c are left out of the hash. With both left
 * out, the id still has 40 characters but differs from that hash and from the next fresh install's
 * id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserIdGeneratorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A fresh install on a device with these identifiers; returns the generated id. */
    private String generate(String deviceId, String androidId) {
        // Clearing the cached DeviceIdentifiers instance and the stored preferences makes each
        // call act as a first run on the new identifiers.
        ReflectionHelpers.setStaticField(DeviceIdentifiers.class, "instance", null);
        context.getSharedPreferences("SponsorPayPublisherState", Context.MODE_PRIVATE).edit().clear().commit();
        shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        return UserIdGenerator.getUserId(context);
    }

    private static String sha1(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
        // Signum 1 keeps the digest positive and %040x pads leading zeros, so the result is always
        // 40 hex digits.
        return String.format("%040x", new BigInteger(1, d));
    }

    @Test
    public void idIsHashOfDeviceIdentifiersStoredAndKept() throws Exception {
        String id = generate("356938035643809", "a148faa8d76b100a");
        assertEquals(sha1("356938035643809a148faa8d76b100a"), id);
        assertEquals(id, context.getSharedPreferences("SponsorPayPublisherState", Context.MODE_PRIVATE)
                .getString("STATE_GENERATED_USERID_KEY", null));

        ReflectionHelpers.setStaticField(DeviceIdentifiers.class, "instance", null);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "ffff0000ffff0000");
        // Preferences are not cleared here, so the stored id wins over the changed Android id.
        assertEquals(id, UserIdGenerator.getUserId(context));
    }

    @Test
    public void zeroDeviceIdAndKnownEmulatorAndroidIdAreLeftOut() throws Exception {
        assertEquals(sha1("a148faa8d76b100a"), generate("000", "a148faa8d76b100a"));
        String random = generate("0", "9774d56d682e549c");
        assertEquals(40, random.length());
        assertNotEquals(sha1("9774d56d682e549c"), random);
        assertNotEquals(random, generate("0", "9774d56d682e549c"));
    }
}

package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lowercase hex SHA-1 of a string's UTF-8 bytes; "nosha1" where SHA-1 is not available.
 */
public final class Sha1Hasher {

    public static String sha1(String text) {
        try {
            return CredentialEncoder.hex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return "nosha1";
        }
    }
}

package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Encodes credentials before they are sent: the lowercase hex MD5 of the UTF-8 bytes. */
public final class CredentialEncoder {
	private CredentialEncoder() {
	}

	public static String encode(final String value) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8)));
		}
		catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The bytes as lowercase hex, two digits each. */
	public static String hex(final byte[] bytes) {
		final StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}

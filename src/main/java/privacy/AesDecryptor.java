/*
 * Decodes Base64 text without line wrapping, then decrypts it with AES/ECB/PKCS5Padding using the
 * UTF-8 bytes of a fixed key string and returns the plaintext as UTF-8. Any exception, from bad
 * Base64 to a wrong key or bad padding, yields null. PrivacyPrefs encrypts with the same
 * transformation and key string, so this reverses its output.
 */
package privacy;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor {
	private static final String aesSecret = "REPLACE_WITH_32_CHAR_AES_KEY_XXX";
	public static final Charset utf8Charset = StandardCharsets.UTF_8;

	public static String decrypt(final String aesBase64textString) {
		try {
			final byte[] aesBase64text = Base64.decode(aesBase64textString, Base64.NO_WRAP);
			final Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key string must match the one PrivacyPrefs encrypts with, or doFinal fails and
			// null is returned.
			aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesSecret.getBytes(utf8Charset), "AES"));
			return new String(aes.doFinal(aesBase64text), utf8Charset);
		} catch (Exception e) {
		}
		return null;
	}
}

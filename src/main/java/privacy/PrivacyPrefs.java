/*
 * Stores the privacy agreement in SharedPreferences as the encrypted text "true" and reads it back
 * through AesDecryptor. prefs must be assigned before either method is called.
 */
package privacy;

import android.content.SharedPreferences;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PrivacyPrefs {
	/**
	 * Both methods dereference this, so they throw NullPointerException until it is set.
	 */
	public static SharedPreferences prefs;

	private static final String KEY_AGREE_PRIVACY = "KEY_AGREE_PRIVACY";

	public static boolean isPrivacyAgreed() {
		String encResult = prefs.getString(KEY_AGREE_PRIVACY, null);
		// No stored entry means the user has not agreed.
		if (encResult == null) return false;
		// A null from a failed decryption parses as false, and so does any text other than "true"
		// (case ignored).
		return Boolean.parseBoolean(AesDecryptor.decrypt(encResult));
	}

	// Stores the agreement AES-encrypted; a failed encryption stores null.
	public static void agreePrivacy() {
		final SharedPreferences.Editor editor = prefs.edit();
		String encrypted = null;
		try {
			final Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
			aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
					"REPLACE_WITH_32_CHAR_AES_KEY_XXX".getBytes(AesDecryptor.utf8Charset), "AES"));
			encrypted = Base64.encodeToString(
					aes.doFinal(String.valueOf(Boolean.TRUE).getBytes(AesDecryptor.utf8Charset)), Base64.NO_WRAP);
		} catch (Exception e) {
		}
		// apply writes in the background, but isPrivacyAgreed reads the new value at once from the
		// in-memory preferences.
		editor.putString(KEY_AGREE_PRIVACY, encrypted).apply();
	}
}

/*
 * Points PrivacyPrefs' static prefs field at a fresh SharedPreferences file and checks the consent
 * stored under KEY_AGREE_PRIVACY. An unset value reads as not agreed, and so does a raw "true"
 * written there. After agreePrivacy the consent reads as agreed, yet the stored string does not
 * contain "true".
 */
package privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPrefsTest {
    @Test
    public void consentRoundTripsEncryptedAndAbsentOrForeignValuesMeanNotAgreed() {
        PrivacyPrefs.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
        assertFalse(PrivacyPrefs.isPrivacyAgreed());

        PrivacyPrefs.prefs.edit().putString("KEY_AGREE_PRIVACY", "true").apply();
        assertFalse(PrivacyPrefs.isPrivacyAgreed());

        PrivacyPrefs.agreePrivacy();
        assertTrue(PrivacyPrefs.isPrivacyAgreed());
        assertFalse(PrivacyPrefs.prefs.getString("KEY_AGREE_PRIVACY", null).contains("true"));
    }
}

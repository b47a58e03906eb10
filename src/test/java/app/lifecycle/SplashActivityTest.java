/*
 * Drives the app's launch on a simulated Device under Robolectric and checks the privacy consent
 * dialog, the splash layout and the privacy policy link. Consent is read back through
 * PrivacyPrefs, so a second launch in the same test sees what the first one stored. The helpers
 * below fetch the splash layout, the resource a drawable was built from and the consent message
 * view. Several tests use readToTheEnd and loadedUrl to check scrolling and which page the policy
 * web view loaded.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.Device;

import com.torvarex.logic.open.ChannelProperties;
import com.torvarex.logic.open.ConfigWrapper;
import com.torvarex.logic.open.JellyShowLogoActivity;
import com.torvarex.logic.util.ResIdHelper;
import com.torvarex.logic.view.PrivacyAlert;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import privacy.ClickToggleSpan;
import privacy.PrivacyPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Takes the first child of the current activity's content frame as the splash layout. The
     * tests index its children by position: 0 is the notice image, 1 the age image and 2 the soft
     * information text.
     */
    private static ViewGroup layout(Device device) {
        return (ViewGroup) ((ViewGroup) device.current().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Returns the resource id Robolectric recorded when the view's drawable was created, so it can
     * be compared with ids from ResIdHelper.
     */
    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Finds the consent text by resource name inside whichever dialog the device is showing now.
     */
    private static TextView message(Device device) {
        return device.dialog().findViewById(ResIdHelper.get().getId("tv_zy_cd_text"));
    }

    /** Swipes the consent text up, as a reader does, and checks its last line is then in view. */
    private static void readToTheEnd(Device device) {
        TextView message = message(device);
        // The text must end with its closing sentence, so the last line checked below is the real
        // end of the consent text.
        assertTrue(message.getText().toString().endsWith("的个人信息。"));
        // The two y values are the start and end of the gesture, so this drags from y 100 to y 0
        // at mid-width: a 100-pixel swipe upward.
        device.touch(message, message.getWidth() / 2f, 100, 0);
        Rect shown = new Rect();
        // getLocalVisibleRect gives the on-screen part of the view in its own scrolled
        // coordinates. The bottom of the last laid-out line, shifted by the top padding, must lie
        // inside it.
        assertTrue(message.getLocalVisibleRect(shown));
        assertTrue(message.getTotalPaddingTop() + message.getLayout().getLineBottom(message.getLineCount() - 1) <= shown.bottom);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void consentIsAskedOnceStoredEncryptedAndTheSplashGoesOn() {
        // Launching shows the consent dialog with its title, reject and accept labels; reading to
        // the end alone must not record consent.
        Device device = new Device().launch();
        Dialog dialog = device.dialog();
        assertEquals("隐私政策", Device.text(dialog, "tv_zy_cd_title"));
        assertEquals("拒绝并退出", Device.text(dialog, "tv_zy_cd_cancel"));
        assertEquals("同意并进入", Device.text(dialog, "tv_zy_cd_ok"));
        readToTheEnd(device);
        assertFalse(PrivacyPrefs.isPrivacyAgreed());

        // Accepting closes the dialog and records consent. The stored preference must not contain
        // the plain text true, so the value is not kept as plain text.
        device.tap("tv_zy_cd_ok");
        assertNull(device.dialog());
        assertTrue(PrivacyPrefs.isPrivacyAgreed());
        assertFalse(PrivacyPrefs.prefs.getString("KEY_AGREE_PRIVACY", "").contains("true"));
        // The splash then carries on until the logo screen is current.
        assertTrue(device.until(JellyShowLogoActivity.class).current() instanceof JellyShowLogoActivity);

        // A second launch finds the stored consent and shows no dialog.
        assertNull(new Device().launch().dialog());
    }

    @Test
    public void withTheSwitchOffThereIsNoDialogAndConsentIsStored() throws Exception {
        // Replaces the loaded channel settings through reflection with a configuration whose
        // privacy switch is off.
        ReflectionHelpers.setField(ConfigWrapper.get(), "properties", new ChannelProperties(
                new JSONObject("{\"privacySwitch\":false,\"privacyUrl\":\"https://www.example.com/p\"}")));
        Device device = new Device().launch();
        // With the switch off, the launch skips the dialog but still counts consent as given.
        assertNull(device.dialog());
        assertTrue(PrivacyPrefs.isPrivacyAgreed());
    }

    @Test
    public void ageImageFollowsJ_AGE() {
        Device device = new Device();
        PackageInfo info = shadowOf(device.app.getPackageManager())
                .getInternalMutablePackageInfo(device.app.getPackageName());
        // Each pair holds the J_AGE meta-data value and the age suffix of the expected drawable.
        // In the last case a value of 3 gives age12.
        int[][] cases = {{18, 18}, {16, 16}, {8, 8}, {12, 12}, {3, 12}};
        for (int[] age : cases) {
            // The meta-data is changed on the shared package info before each launch, so each new
            // Device reads the new value.
            info.applicationInfo.metaData.putInt("J_AGE", age[0]);
            ImageView ageView = (ImageView) layout(new Device().launch()).getChildAt(1);
            assertEquals(ResIdHelper.get().getDrawableId("age" + age[1]), drawable(ageView));
        }
    }

    @Test
    public void portraitShowsThePortraitNoticeAndTheSoftInformation() {
        ViewGroup layout = layout(new Device().launch());
        // In portrait the first child shows the portrait notice and the third shows the configured
        // soft information text.
        assertEquals(ResIdHelper.get().getDrawableId("health_portrait_pic"), drawable((ImageView) layout.getChildAt(0)));
        assertEquals(ConfigWrapper.get().properties().getSoftInformation(),
                ((TextView) layout.getChildAt(2)).getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void landscapeShowsTheLandscapeNoticeAndTheWholeConsentText() {
        Device device = new Device().launch();
        // The land qualifier selects the landscape notice image. readToTheEnd then checks that the
        // consent text can still be scrolled to its last line.
        assertEquals(ResIdHelper.get().getDrawableId("health_landscape_pic"), drawable((ImageView) layout(device).getChildAt(0)));
        readToTheEnd(device);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void privacyLinkOpensThePolicyPageOrTheOfflinePage() {
        Device device = new Device().launch();
        TextView message = message(device);
        // Takes the first toggle span in the consent text and checks that it covers the bracketed
        // policy title.
        ClickToggleSpan link = ((Spanned) message.getText()).getSpans(0, message.length(), ClickToggleSpan.class)[0];
        int start = ((Spanned) message.getText()).getSpanStart(link);
        assertEquals("《隐私政策》", message.getText().subSequence(start, ((Spanned) message.getText()).getSpanEnd(link)).toString());

        Layout text = message.getLayout();
        // Offset start + 3 falls inside the six-character span. The touch point is that
        // character's horizontal position and the vertical middle of its line, both shifted by the
        // text view's padding.
        int line = text.getLineForOffset(start + 3);
        float y = message.getTotalPaddingTop() + (text.getLineTop(line) + text.getLineBottom(line)) / 2f;
        // Equal start and end y make this a tap on the span rather than a swipe.
        device.touch(message, message.getTotalPaddingLeft() + text.getPrimaryHorizontal(start + 3), y, y);
        device.advance(100);
        // The policy dialog's web view must have loaded the configured privacy URL.
        assertEquals(ConfigWrapper.get().properties().getPrivacyUrl(), loadedUrl());

        // Closes the policy page, goes offline and clicks the span directly; with no network the
        // bundled asset page is loaded instead.
        PrivacyAlert.getInstance().getDialog().findViewById(ResIdHelper.get().getId("zy_wb_cls")).performClick();
        device.advance(100);
        device.network(false);
        link.onClick(message);
        device.advance(100);
        assertEquals("file:///android_asset/policy.html", loadedUrl());
    }

    /**
     * Fails unless the policy dialog is showing, then returns the last URL its web view was asked
     * to load.
     */
    private static String loadedUrl() {
        Dialog dialog = PrivacyAlert.getInstance().getDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(ResIdHelper.get().getId("zy_wb"));
        return shadowOf(webView).getLastLoadedUrl();
    }
}

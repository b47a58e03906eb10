package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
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
import org.robolectric.util.ReflectionHelpers;

import privacy.ClickToggleSpan;
import privacy.PrivacyPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static ViewGroup layout(Device device) {
        return (ViewGroup) ((ViewGroup) device.current().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void consentIsAskedOnceStoredEncryptedAndTheSplashGoesOn() {
        Device device = new Device().launch();
        Dialog dialog = device.dialog();
        assertEquals("隐私政策", Device.text(dialog, "tv_zy_cd_title"));
        assertEquals("拒绝并退出", Device.text(dialog, "tv_zy_cd_cancel"));
        assertEquals("同意并进入", Device.text(dialog, "tv_zy_cd_ok"));
        assertFalse(PrivacyPrefs.isPrivacyAgreed());

        device.tap("tv_zy_cd_ok");
        assertNull(device.dialog());
        assertTrue(PrivacyPrefs.isPrivacyAgreed());
        assertFalse(PrivacyPrefs.prefs.getString("KEY_AGREE_PRIVACY", "").contains("true"));
        assertTrue(device.until(JellyShowLogoActivity.class).current() instanceof JellyShowLogoActivity);

        assertNull(new Device().launch().dialog());
    }

    @Test
    public void withTheSwitchOffThereIsNoDialogAndConsentIsStored() throws Exception {
        ReflectionHelpers.setField(ConfigWrapper.get(), "properties", new ChannelProperties(
                new JSONObject("{\"privacySwitch\":false,\"privacyUrl\":\"https://www.example.com/p\"}")));
        Device device = new Device().launch();
        assertNull(device.dialog());
        assertTrue(PrivacyPrefs.isPrivacyAgreed());
    }

    @Test
    public void ageImageFollowsJ_AGE() {
        Device device = new Device();
        PackageInfo info = shadowOf(device.app.getPackageManager())
                .getInternalMutablePackageInfo(device.app.getPackageName());
        int[][] cases = {{18, 18}, {16, 16}, {8, 8}, {12, 12}, {3, 12}};
        for (int[] age : cases) {
            info.applicationInfo.metaData.putInt("J_AGE", age[0]);
            ImageView ageView = (ImageView) layout(new Device().launch()).getChildAt(1);
            assertEquals(ResIdHelper.get().getDrawableId("age" + age[1]), drawable(ageView));
        }
    }

    @Test
    public void portraitShowsThePortraitNoticeAndTheSoftInformation() {
        ViewGroup layout = layout(new Device().launch());
        assertEquals(ResIdHelper.get().getDrawableId("health_portrait_pic"), drawable((ImageView) layout.getChildAt(0)));
        assertEquals(ConfigWrapper.get().properties().getSoftInformation(),
                ((TextView) layout.getChildAt(2)).getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheLandscapeNotice() {
        ViewGroup layout = layout(new Device().launch());
        assertEquals(ResIdHelper.get().getDrawableId("health_landscape_pic"), drawable((ImageView) layout.getChildAt(0)));
    }

    @Test
    public void privacyLinkOpensThePolicyPageOrTheOfflinePage() {
        Device device = new Device().launch();
        TextView message = device.dialog().findViewById(ResIdHelper.get().getId("tv_zy_cd_text"));
        ClickToggleSpan link = ((Spanned) message.getText()).getSpans(0, message.length(), ClickToggleSpan.class)[0];
        assertEquals("《隐私政策》", message.getText().subSequence(
                ((Spanned) message.getText()).getSpanStart(link), ((Spanned) message.getText()).getSpanEnd(link)).toString());

        link.onClick(message);
        device.advance(100);
        assertEquals(ConfigWrapper.get().properties().getPrivacyUrl(), loadedUrl());

        PrivacyAlert.getInstance().getDialog().findViewById(ResIdHelper.get().getId("zy_wb_cls")).performClick();
        device.advance(100);
        device.network(false);
        link.onClick(message);
        device.advance(100);
        assertEquals("file:///android_asset/policy.html", loadedUrl());
    }

    private static String loadedUrl() {
        Dialog dialog = PrivacyAlert.getInstance().getDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(ResIdHelper.get().getId("zy_wb"));
        return shadowOf(webView).getLastLoadedUrl();
    }
}

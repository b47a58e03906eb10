/*
 * Checks the policy page that PrivacyAlert shows in a dialog with a web view. An empty privacy URL
 * loads nothing, the configured URL loads, and the close button hides the page, which can then be
 * opened again. An SSL error raises a retry dialog: confirm cancels the request, reloads and keeps
 * the page open, while cancel cancels it and closes the page.
 */
package com.torvarex.logic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import app.Device;
import app.lifecycle.GameActivity;

import com.torvarex.logic.open.ChannelProperties;
import com.torvarex.logic.open.ConfigWrapper;
import com.torvarex.logic.util.ResIdHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAlertTest {
    /**
     * Opens the policy page on the current activity, lets 100 ms pass and fails unless the dialog
     * is showing.
     */
    private static Dialog page(Device device) {
        PrivacyAlert.showPolicyWithWebView(device.current());
        device.advance(100);
        Dialog page = PrivacyAlert.getInstance().getDialog();
        assertTrue(page.isShowing());
        return page;
    }

    private static WebView webView(Dialog page) {
        return page.findViewById(ResIdHelper.get().getId("zy_wb"));
    }

    @Test
    public void policyPageShowsTheUrlClosesAndReopensAndAnSslErrorAsksToRetry() throws Exception {
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(GameActivity.class).advance(100);
        // Swaps in settings whose privacy URL is empty, so the web view is never asked to load
        // anything.
        ReflectionHelpers.setField(ConfigWrapper.get(), "properties",
                new ChannelProperties(new JSONObject("{\"privacyUrl\":\"\"}")));
        Dialog page = page(device);
        assertNull(shadowOf(webView(page)).getLastLoadedUrl());
        page.findViewById(ResIdHelper.get().getId("zy_wb_cls")).performClick();
        device.advance(100);
        // Re-reading the settings asset restores the configured URL for the rest of the test.
        ConfigWrapper.get().init(device.app);

        page = page(device);
        assertEquals(ConfigWrapper.get().properties().getPrivacyUrl(), shadowOf(webView(page)).getLastLoadedUrl());
        page.findViewById(ResIdHelper.get().getId("zy_wb_cls")).performClick();
        device.advance(100);
        assertFalse(page.isShowing());

        page = page(device);
        WebView webView = webView(page);
        assertEquals(ConfigWrapper.get().properties().getPrivacyUrl(), shadowOf(webView).getLastLoadedUrl());
        final int[] cancelled = {0};
        // Counts calls to cancel so the test can tell how each error was answered.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0]++;
            }
        };
        // A null error is enough to drive the client's SSL callback, which opens a common dialog
        // asking to retry.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        assertEquals("网络异常，请重试", Device.text(device.dialog(), "tv_zy_cd_text"));
        assertEquals("取消", Device.text(device.dialog(), "tv_zy_cd_cancel"));
        // Confirm cancels through the handler once, reloads the web view once and leaves the page
        // showing.
        device.tap("tv_zy_cd_ok");
        assertEquals(1, cancelled[0]);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertTrue(page.isShowing());

        // A second error answered with cancel also calls cancel, bringing the count to two, and
        // closes the page.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        device.tap("tv_zy_cd_cancel");
        assertEquals(2, cancelled[0]);
        assertFalse(page.isShowing());
    }
}

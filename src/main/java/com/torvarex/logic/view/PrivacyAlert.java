/*
 * Shows the privacy-policy page in a WebView inside a dialog fragment that is reused as one static
 * instance. showPolicyWithWebView puts the configured URL into the fragment's arguments, then
 * either shows the fragment or, if it is already added, re-shows its dialog. onCreateView inflates
 * the layout, wires the close button, and loads the URL when the network is available, otherwise a
 * bundled asset page. The dialog window is sized as a fraction of the screen on start and on every
 * configuration change. An SSL error opens a CommonDialog that offers retry or cancel.
 */
package com.torvarex.logic.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvarex.logic.open.ConfigWrapper;
import com.torvarex.logic.open.interf.SingleClickListener;
import com.torvarex.logic.open.tools.Logcats;
import com.torvarex.logic.open.tools.Utils;
import com.torvarex.logic.util.ResIdHelper;

import privacy.ScreenUtils;

public class PrivacyAlert extends DialogFragment {
    /**
     * Argument key under which setURL stores the page address.
     */
    private static final String TARGET_URL = "target_url";
    private WebView mWebView;
    /**
     * Set in onAttach; used for inflating, network checks, window sizing and the SSL dialog.
     */
    private Context context;
    /**
     * The shared instance outlives each showing, so setURL replaces its arguments every time it is
     * shown.
     */
    private static PrivacyAlert privacyAlert;

    /**
     * 配置WebView webSettings
     */
    private void configWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // Zoom is off and text zoom is fixed at 100, so the page keeps its own scale whatever the
        // user's font settings.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // No cache, so each load fetches the policy from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Wide viewport together with overview mode fits the page width to the WebView.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebView.setWebChromeClient(new WebChromeClient());
        // The custom client keeps link navigation inside this WebView and handles SSL errors.
        mWebView.setWebViewClient(new PolicyWebViewClient());
    }


    public static PrivacyAlert getInstance() {
        if (privacyAlert == null) {
            privacyAlert = new PrivacyAlert();
        }
        return privacyAlert;
    }

    private void initView(View v) {
        // No arguments were set while the configured URL stayed empty; the URL is then null.
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString(TARGET_URL, null);
        mWebView = v.findViewById(ResIdHelper.get().getId("zy_wb"));
        v.findViewById(ResIdHelper.get().getId("zy_wb_cls")).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The fragment's own dismiss, which also clears and destroys the WebView.
                dismiss();
            }
        });
        configWebView();
        // When offline, the bundled asset page is shown instead of the remote URL, so the dialog
        // still has content.
        if (!Utils.isNetworkAvailable(context)) {
            mWebView.loadUrl("file:///android_asset/policy.html");
        } else {
            mWebView.loadUrl(url);
        }
    }

    public static void showPolicyWithWebView(Activity act) {
        PrivacyAlert frag = PrivacyAlert.getInstance();
        // The URL is set before showing, so initView can read it from the arguments when the view
        // is built.
        frag.setURL(ConfigWrapper.get().properties().getPrivacyUrl());
        // An already added fragment is not added again; its existing dialog is made visible, and
        // its view and page stay as they were.
        if (!frag.isAdded()) {
            frag.show(act.getFragmentManager(), "policy");
        } else {
            frag.getDialog().show();
        }
    }

    /**
     * 页面内跳转，SSL错误时弹窗询问是否重试
     */
    public final class PolicyWebViewClient extends WebViewClient {
        // 外部PrivacyAlert实例
        final PrivacyAlert alert = PrivacyAlert.this;

        /**
         * The SSL decision is deferred to a dialog: retry cancels this load and reloads the page,
         * which can raise the error again, while cancel goes to SslCancelListener.
         */
        @Override
        public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            CommonDialog.Builder builder = new CommonDialog.Builder(context);
            builder.message = "网络异常，请重试";
            builder.cancelText = "取消";
            builder.cancelListener = new SslCancelListener(this, handler);
            builder.confirmText = "重试";
            builder.confirmListener = new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    handler.cancel();
                    view.reload();
                }
            };
            CommonDialog dialog = builder.build();
            dialog.show();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every link loads in this same WebView, and returning true keeps the system from
            // handing the URL to another app.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    @Override
    public void dismiss() {
        // The dialog closes first, then the WebView is cleared and destroyed; the next show
        // removes nothing further, because onCreateView builds a new WebView.
        super.dismiss();
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.destroy();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // For an activity host, the framework's onAttach(Context) also calls this overload, so the
        // context is set either way.
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-sizing after rotation applies the portrait or landscape proportions to the new screen
        // size.
        setWindowSizeAndPosition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags change the host activity's window, not the dialog's window.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, ResIdHelper.get().getStyleId("jelly_ui"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // DialogFragment's base onCreateView returns null, so the layout is inflated here unless a
        // subclass supplies a view.
        if (view == null) {
            // Inflated with the attached context rather than the supplied inflater; attachToRoot
            // is false because the dialog adds the view itself.
            view = LayoutInflater.from(context).inflate(ResIdHelper.get().getLayoutId("http_container"), container, false);
            initView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized here because the dialog window exists only once onCreateDialog has run.
        setWindowSizeAndPosition();
    }

    public void setURL(String url) {
        // An empty URL leaves any earlier arguments in place, so a previously set URL is the one
        // that loads.
        if (Utils.isEmpty(url)) {
            Logcats.showError("launch webView error,url is empty");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(TARGET_URL, url);
        setArguments(bundle);
    }

    public void setWindowSizeAndPosition() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background means only the layout's own drawing shows at the edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Portrait uses 90% of the width and 70% of the height, landscape 80% and 90%; for
        // example, a 1080×2340 portrait screen gives 972×1638 px, truncated by the int cast.
        if (Utils.isVertical(context)) {
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
            params.height = (int) (ScreenUtils.getScreenHeight(context) * 0.7);
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            params.height = (int) (ScreenUtils.getScreenHeight(context) * 0.9);
        }
        window.setAttributes(params);
    }
}
